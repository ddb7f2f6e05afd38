/*
 * Converts a manual's XML into one HTML page by acting as a SAX handler. startDocument writes the
 * page head and the opening of the body, startElement and endElement append markup for each
 * element into one html buffer, and endDocument closes the page and inserts a navigation list of
 * sections. Character data collects in textBuffer and is written out when the enclosing element
 * ends, so start and end handlers clear and read it in pairs. Side buffers hold hotspot legends,
 * slide captions and graphic couples until their element closes. Sections are tracked on a stack
 * and gathered into a tree for the navigation list, and html() returns the markup once parsing is
 * over.
 */
package app.html

import manual.xml.buildAssetUrl
import manual.xml.findAssetName
import com.sysalio.driversguidecore.model.data.Animation
import com.sysalio.driversguidecore.model.data.Manual
import config.AppConfig
import com.sysalio.driversguidecore.model.data.Brand
import logging.Logger
import org.xml.sax.Attributes
import org.xml.sax.helpers.DefaultHandler
import java.util.Locale
import java.util.Stack
import kotlin.math.min

/**
 * SAX handler for one document that also serves the page through HtmlSource. viewWidth, margin and
 * scale only affect hotspot placement. tabletLayout picks the page head, whether level-1 headings
 * show and where the navigation goes. popupBookmarkSet is written unchanged into every bookmark
 * info box, and showTopFocus decides whether a focusable anchor opens the body. An instance holds
 * parse state in its fields and is built for a single parse.
 */
class ManualHtmlHandler(
    private var fileName: String,
    private val manual: Manual?,
    private val tabletLayout: Boolean,
    private val withSpacer: Boolean,
    private val viewWidth: Int,
    private val scale: Float,
    private val margin: Int,
    private val popupBookmarkSet: String,
    private val showTopFocus: Boolean = true
) : DefaultHandler(), HtmlSource {
    /**
     * Top-level sections in document order, each carrying its nested children. It is lateinit and
     * only created in startDocument, so startDocument must run before any element callback or
     * buildContentNav.
     */
    private lateinit var sections: MutableList<Section>
    /**
     * Sections that are open but not yet closed. The top is the section whose title is being read,
     * and a pop that leaves the stack empty marks a top-level section.
     */
    private lateinit var sectionStack: Stack<Section>
    /**
     * Depth at which a heading gets a bookmark button and a closing section gets a survey. Nothing
     * in this class changes it, so it stays at 2.
     */
    private var bookmarkLevel = 2
    /**
     * Heading level of the current section. It rises on each section start but falls on a section
     * end only while above 1, so it never drops below 1 once a section has started.
     */
    private var sectionDepth = 0
    /**
     * Collects character data for the element being read. Handlers clear it when a text-bearing
     * element starts and read it when that element ends, and link and inline-graphic handlers
     * flush it early to keep the text in order.
     */
    private val textBuffer = StringBuffer(256)
    /**
     * Caption column of the current slide show. It is cleared at slide-show start and written
     * after the slides when the slide show ends.
     */
    private val slideCaptions = StringBuffer(124)
    private val html = StringBuffer(1024)
    /**
     * Legend list of the current hotspot image. It is written after the image when graphic-dynamic
     * ends, so its closing tags must be appended before that, which happens when legend-dynamic
     * ends.
     */
    private val legendBuffer = StringBuffer(124)
    private val actionStepBuffer = StringBuffer(124)
    /**
     * Markup of a graphic couple. Images inside a couple go here instead of into html, and the
     * whole block is flushed when the couple ends.
     */
    private val graphicCoupleBuffer = StringBuffer(124)
    /**
     * Counter behind the hotSpotN ids. It is never reset, so each hotspot image on the page gets
     * its own id.
     */
    private var hotspotGroup = 0
    /**
     * Counter behind swipeN ids and the window.swipeN script objects. It is never reset, so the
     * slide shows on one page don't clash.
     */
    private var slideShowIndex = 0
    /**
     * Running number of the steps in the current action list, shown as "1.", "2." and so on. It is
     * reset when the action ends.
     */
    private var actionNumber = 0
    /**
     * One-based number of the latest hotspot in the current image. It is reset when legend-dynamic
     * ends.
     */
    private var hotspotNumber = 0
    private var columnCount = 0
    /**
     * Column names from colspec in their order. An entry's namest and nameend are looked up here
     * to work out its colspan.
     */
    private var columnNames = ArrayList<String>()
    private var inTable = false
    private var inThead = false
    /**
     * Zero-based index of the latest slide. It starts at -1 so that the first slide-step gets 0,
     * which is the index passed to the swipe slide call.
     */
    private var slideIndex = -1
    /**
     * Width and height of the latest graphic. A hotspot reads imageWidth to scale its coordinates
     * onto the rendered page.
     */
    private var imageWidth = 0
    private var imageHeight = 0
    private var inGraphicDynamic = false
    private var inParagraph = false
    /**
     * Set when a link opens inside a paragraph, so that the text after the link gets a leading
     * space when the paragraph ends.
     */
    private var needsSpace = false
    private var inGraphicWithDescription = false
    private var inGraphicCouple = false
    private var inList = false
    private var inActionStep = false
    /**
     * Href of the current hotspot, or an empty string when it has no target. An empty value hides
     * the legend arrow.
     */
    private var hotspotTarget: String? = null
    /**
     * True only until the first explanation starts, so an accessible spacer goes in at most once
     * per page.
     */
    private var firstExplanation = true
    private var inOverview = false
    private var inExplanation = false
    private var inBackground = false
    private var inWarning = false
    private var warningDepth = 0
    /**
     * Set when an inline graphic appears inside an overview. The overview text is then styled as
     * text with a warning.
     */
    private var overviewWarning = false
    /**
     * Navigation markup built in endDocument.
     */
    private var contentNav: String? = null
    private var isArabicFile = false
    /**
     * While set, startElement and endElement do nothing but count nested sections in skipDepth.
     * The first end element that arrives with skipDepth at 0 clears the flag and is then handled
     * normally.
     */
    private var skipNested = false
    private var skipDepth = 0
    /**
     * Set when an animation has made an explanation's background visible. When the explanation
     * ends, its overview link is then removed.
     */
    private var explanationLinkPending = false
    /**
     * Keeps the background swap done by the animation handler to once per background element. It
     * is cleared when the background ends.
     */
    private var backgroundHandled = false

    /**
     * Convenience constructor that passes a margin of 0 and keeps showTopFocus at its default of
     * true.
     */
    constructor(
        fileName: String,
        manual: Manual?,
        tabletLayout: Boolean,
        withSpacer: Boolean,
        viewWidth: Int,
        scale: Float,
        popupBookmarkSet: String
    ) : this(fileName, manual, tabletLayout, withSpacer, viewWidth, scale, 0, popupBookmarkSet)

    init {
        // Marks file names that contain "_ar_".
        if (fileName.contains("_ar_")) {
            isArabicFile = true
        }
    }

    // Strips leading and trailing characters up to and including the space before parsing
    private fun parseDimension(value: String): Int {
        // Moves start forward past characters at or below a space, then moves end back the same
        // way, and parses what is left as an Int. For example " 120 " gives 120. A blank value or
        // one that is not a whole number, such as "12.5", makes toInt throw NumberFormatException,
        // which ends the SAX parse.
        val len = value.length
        var start = 0
        var end = len - 1
        var trimming = false
        while (start <= end) {
            val atEnd = trimming
            val ch = value[if (atEnd) end else start]
            val ws = ch <= ' '
            if (!atEnd) {
                if (!ws) {
                    trimming = true
                    continue
                }
                start++
            } else {
                if (!ws) break
                end--
            }
        }
        return value.subSequence(start, end + 1).toString().toInt()
    }

    private fun buildContentNav(): String {
        // Builds the anchor list that endDocument inserts. With exactly one top-level section, the
        // list shows that section's children. Otherwise it shows every top-level section. Each
        // link calls scrollToId with the section's anchor id, and a null title becomes empty.
        val buf = StringBuffer()
        buf.append("<div id=\"anchors\">")
        buf.append("<ul>")
        if (sections.size == 1) {
            var i = 0
            val count = sections[0].children.size
            while (i < count) {
                val child = sections[0].children[i]
                val title = child.title?.trim { it <= ' ' } ?: ""
                buf.append("<li><a onclick=\"scrollToId('" + child.anchorId + "'); return false;\">" + title + "</a></li>")
                i++
            }
        } else {
            var i = 0
            val count = sections.size
            while (i < count) {
                val entry = sections[i]
                val title = entry.title?.trim { it <= ' ' } ?: ""
                buf.append("<li><a onclick=\"scrollToId('" + entry.anchorId + "'); return false;\">" + title + "</a></li>")
                i++
            }
        }
        buf.append("</ul>")
        buf.append("</div>")
        return buf.toString()
    }

    /**
     * Returns whatever has been appended so far. The page is complete and carries its navigation
     * only after endDocument has run.
     */
    override fun html(): String = html.toString()

    fun buildHref(target: String): String {
        // Turns a link target into a page name in this output folder, keeping any fragment. For
        // example "docs/topic.xml#s2" gives "topic.html#s2". baseName works on the whole target,
        // fragment included.
        return if (target.contains("#")) {
            baseName(target) + ".html" + target.substring(target.lastIndexOf("#"))
        } else {
            baseName(target) + ".html"
        }
    }

    fun baseName(target: String): String {
        // Returns the text between the last "/" and the last ".". For example "a/b/name.xml" gives
        // "name". A target with no dot after its last slash makes substring throw.
        return target.substring(target.lastIndexOf("/") + 1, target.lastIndexOf("."))
    }

    override fun characters(ch: CharArray, start: Int, length: Int) {
        // A parser may deliver one run of text in several calls, so the text is added to
        // textBuffer instead of replacing it.
        textBuffer.append(ch, start, length)
        super.characters(ch, start, length)
    }

    override fun endDocument() {
        // Closes contentBody, content and the body, and adds the go-up control. Navigation is
        // built only here because it needs every section closed and titled.
        html.append("</div></div><div class=\"navigationGoUp shadow-box\"><div></div></div></body></html>")
        if (AppConfig.isNavigationEnabled()) {
            contentNav = buildContentNav()
            if (tabletLayout) {
                // On tablets the navigation goes right after the last closing h1 tag, where 5 is
                // the length of "</h1>". On phones it goes right after the opening contentBody
                // div, where 22 is the length of that tag. If the marker is missing, nothing is
                // inserted.
                var idx = html.lastIndexOf("</h1>")
                if (idx != -1) {
                    html.insert(idx + 5, contentNav)
                }
            } else {
                var idx = html.lastIndexOf("<div id=\"contentBody\">")
                if (idx != -1) {
                    html.insert(idx + 22, contentNav)
                }
            }
        }
        super.endDocument()
    }

    override fun endElement(uri: String, localName: String, qName: String) {
        // While skipping nested content, a section end only lowers skipDepth. The first end at
        // depth 0 ends the skip and falls through to normal handling.
        if (skipNested) {
            if (skipDepth > 0) {
                if ("section" == qName) {
                    skipDepth--
                }
                super.endElement(uri, qName, qName)
                return
            } else {
                skipNested = false
            }
        }
        if ("section" == qName) {
            // A bookmark-level section gets its survey markup while it is still on top of the
            // stack, before it is popped.
            if (sectionDepth == bookmarkLevel) {
                val element = sectionStack.peek()
                SurveyRenderer.appendSurvey(element, html)
            }
            if (sectionDepth > 1) {
                sectionDepth--
            }
            // The closed section is attached to its parent if one is still open. Otherwise it
            // becomes a new top-level section.
            val sectionO = sectionStack.pop()
            if (sectionStack.isEmpty()) {
                sections.add(sectionO)
                if (fileName.contains("_ar_")) {
                    Logger.i("sections: %s", sectionO.title)
                }
            } else {
                sectionStack.peek().children.add(sectionO)
            }
        } else if ("title" == qName) {
            // For Brand.MINI the bookmark button holds two SVG icons, selected and unselected.
            // Other brands get an empty button.
            var bookmarkIcon = ""
            if (AppConfig.hasBrand() && AppConfig.brand() == Brand.MINI) {
                bookmarkIcon= "<object class=\"bookmarkIconSelected bookmarkIconHidden\" data=\"resources/bookmarkIconSelected.svg\" width=\"88\" height=\"88\"> </object>" +
                        "<object class=\"bookmarkIconUnselected\" data=\"resources/bookmarkIcon.svg\" width=\"88\" height=\"88\"> </object>"
            }
            // Writes the title text and closes the heading at the current depth, which matches the
            // level opened in startElement.
            html.append(textBuffer.toString() + "</h" + sectionDepth + ">")
            if (this.sectionDepth == bookmarkLevel) {
                val tabindex = if (AppConfig.isAccessible()) " tabindex=\"0\" " else " "
                html.append("<div" + tabindex + "class=\"bookmark\">" + bookmarkIcon + "</div><div class=\"bookmarkInfoBox bookmarkInfoBoxHidden\"><div id=\"text\">" + popupBookmarkSet + "</div></div>")
            }
            // The raw title is kept on the section for the navigation list, which trims it.
            sectionStack.peek().title = textBuffer.toString()
        } else if ("paragraph" == qName) {
            inParagraph = false
            val paragraphContent = textBuffer.toString()
            // After an inline link the remaining text is trimmed and gets one leading space,
            // unless it starts with "." or ",". For example " continue" becomes " continue", and
            // ". Done" stays ". Done".
            if (needsSpace) {
                val trimmed = paragraphContent.trim { it <= ' ' }
                val spacedContent = if (trimmed.isNotEmpty() && !(trimmed[0] == '.' || trimmed[0] == ',')) " $trimmed" else trimmed
                html.append("$spacedContent</p>")
                needsSpace = false
            } else {
                html.append("$paragraphContent</p>")
            }
            // Closes the element box that the paragraph opened inside a graphic-with-description.
            // Paragraphs inside a list there are left to the list's own box.
            if (inGraphicWithDescription && !inList) {
                html.append("</div></div>")
            }
        } else if ("graphic" == qName) {
            // Closes the element box that the graphic opened inside a graphic-with-description.
            // Graphics inside a list are left alone here.
            if (inGraphicWithDescription && !inList) {
                html.append("</div></div>")
            }
        } else if ("graphic-couple" == qName) {
            // Closes the couple's wrapper and moves the buffered images into the page in one step.
            graphicCoupleBuffer.append("</div>")
            html.append(graphicCoupleBuffer.toString())
            inGraphicCouple = false
        } else if ("graphic-with-description" == qName) {
            inGraphicWithDescription = false
            html.append("</div>")
        } else if ("legend-dynamic" == qName) {
            // Resets hotspot numbering for the next image and closes the legend list and its three
            // wrapping divs.
            hotspotNumber = 0
            legendBuffer.append("</ul></div></div></div>")
        } else if ("graphic-dynamic" == qName) {
            // Closes the image frame, appends the finished legend next to the image, and then
            // closes the module wrappers.
            inGraphicDynamic = false
            html.append("</div>")
            html.append(legendBuffer.toString())
            html.append("</div></div>")
        } else if ("graphic-dynamic-title" == qName) {
            html.append("<p>$textBuffer</p>")
        } else if ("link" == qName) {
            // Writes the link text and closes the anchor. The buffer is cleared so the enclosing
            // paragraph does not write that text again.
            html.append(textBuffer.toString() + "</a>")
            textBuffer.setLength(0)
        } else if ("link-extern" == qName) {
            html.append(textBuffer.toString() + "</a>")
            textBuffer.setLength(0)
        } else if ("link-block-title" == qName) {
            html.append("<p>$textBuffer</p>")
        } else if ("hotspot-dynamic" == qName) {
            // Each hotspot gets a hidden label in the image map and a matching entry in the
            // legend. The legend arrow is hidden when the hotspot has no target.
            html.append("<span class=\"listitem hidden\" " + "style=\"left: -1px; right: auto; top: -1px; bottom: auto; padding-left: 25px; padding-right: 10px;\">" + textBuffer + "</span>")
            html.append("</div>")
            if (hotspotTarget == "") {
                legendBuffer.append("<span class=\"listitem\">$textBuffer</span><span class=\"listArrow\" style=\"display:none\"></span>")
            } else {
                legendBuffer.append("<span class=\"listitem\">$textBuffer</span><span class=\"listArrow\" style=\"\"></span>")
            }
            // Closes the content container that the Brand.MINI branch opened in this legend entry.
            if (AppConfig.hasBrand() && AppConfig.brand() == Brand.MINI) {
                legendBuffer.append("</div>")
            }
            legendBuffer.append("</li>")
        } else if ("list" == qName) {
            // Leaves list mode. Inside a graphic-with-description, it also closes the box opened
            // at the list start.
            inList = false
            html.append("</ul>")
            if (inGraphicWithDescription) {
                html.append("</div></div>")
            }
        } else if ("item" == qName) {
            html.append("</li>")
        } else if ("action" == qName) {
            // Resets step numbering so that the next action list starts again at 1.
            actionNumber = 0
            html.append("</ol>")
        } else if ("action-step" == qName) {
            // Closes the step's content div and list item. The buffer is emptied after it is
            // written.
            html.append(actionStepBuffer.toString() + "</div></li>")
            actionStepBuffer.setLength(0)
            inActionStep = false
        } else if ("table" == qName) {
            html.append("</table>")
            inTable = false
        } else if ("thead" == qName) {
            // The colgroup opened at tgroup is closed here, so column specs must come before thead
            // for the table markup to nest.
            inThead = false
            html.append("</colgroup>")
            html.append("</thead>")
        } else if ("row" == qName) {
            html.append("</tr>")
        } else if ("slide-show" == qName) {
            // Resets the slide index for the next slide show. It then closes the swipe wrappers,
            // adds previous and next buttons with previous disabled at first, and appends the
            // captions.
            slideIndex = -1
            html.append("</div></div><button id=\"swipe" + slideShowIndex + "LeftButton\" class=\"leftButtonDisabled\" onclick=\"swipe" + slideShowIndex + ".prev()\"></button>")
            html.append("<button id=\"swipe" + slideShowIndex + "RightButton\" class=\"rightButton\" onclick=\"swipe" + slideShowIndex + ".next()\"></button></div></div>")
            html.append("<div id=\"slidesteps\">")
            html.append(slideCaptions.toString() + "</div>")
            // Creates window.swipeN with the Swipe library. On each transition the script updates
            // the step indicator and the highlighted caption, and it disables the left button on
            // the first slide and the right button on the last. Last of all it shows the slide
            // show's outer container.
            html.append("<script> var elem = document.getElementById('swipe" + slideShowIndex + "');")
            html.append("window.swipe" + slideShowIndex + " = Swipe(elem, {continuous: false, transitionEnd: function(index, element) {" +
                    "$('.swipe" + slideShowIndex + "StepIndicator .stepNumberValue').text(index+1);" +
                    " $('.swipe" + slideShowIndex + "Step').each(function(indexStep, el){" +
                    " className = 'swipe" + slideShowIndex + "Step stepNumber';" +
                    " if(indexStep == index){" +
                    " className = className + ' stepNumberSelected';" +
                    " }" +
                    " $(el).attr('class', className); }); " +
                    "if(index == 0)   {" +
                    "$('#swipe" + slideShowIndex + "LeftButton').attr('class', 'leftButtonDisabled');" +
                    " $('#swipe" + slideShowIndex + "RightButton').attr('class', 'rightButton'); }" +
                    " else if(index == $('.swipe" + slideShowIndex + "Step').length - 1){" +
                    "$('#swipe" + slideShowIndex + "LeftButton').attr('class', 'leftButton');" +
                    "$('#swipe" + slideShowIndex + "RightButton').attr('class', 'rightButtonDisabled');}" +
                    " else { $('#swipe" + slideShowIndex + "LeftButton').attr('class', 'leftButton');" +
                    "$('#swipe" + slideShowIndex + "RightButton').attr('class', 'rightButton'); }}});" +
                    " $('#swipe" + slideShowIndex + "').parent().parent().parent().attr('style', 'display:block')</script>")
        } else if ("slide-step" == qName) {
            // Closes the slide and the caption's text span, link and line that were opened at
            // slide-step start.
            html.append("</div>")
            slideCaptions.append("</span></a></div>")
        } else if ("text" == qName) {
            // Caption text goes into the caption column, inside the stepText span of the current
            // step.
            slideCaptions.append("<p>$textBuffer</p>")
        } else if ("explanation" == qName) {
            // Closes the three explanation wrappers. inExplanation is cleared here and not at
            // overview end, so a background anywhere in the explanation starts out hidden.
            inExplanation = false
            html.append("</div></div></div>")
            if (explanationLinkPending) {
                // Drop the overview link so only the expanded background remains
                val linkOpenTag = "<div ${AppConfig.accessibleOr("tabindex=\"0\" ", "")}class=\"explanation-overview-link\">"
                val startIdx = html.lastIndexOf(linkOpenTag)
                val endIdx = html.lastIndexOf("<div class=\"explanation-background\"")
                // Removes everything from the overview link up to the visible background that the
                // animation handler swapped in.
                html.replace(startIdx, endIdx, "")
                explanationLinkPending = false
            }
        } else if ("overview" == qName) {
            // Brand.MINI closes one more div, the one opened at overview start.
            inOverview = false
            overviewWarning = false
            if (AppConfig.hasBrand() && AppConfig.brand() == Brand.MINI) {
                html.append("</div></a></div>")
            } else {
                html.append("</a></div>")
            }
        } else if ("overview-text" == qName) {
            // Overview text is styled with a warning when an inline graphic appeared in the same
            // overview.
            if (overviewWarning) {
                html.append("<span class=\"text textWithWarning\"><p>$textBuffer</p></span>")
            } else {
                html.append("<span class=\"text\"><p>$textBuffer</p></span>")
            }
            if (AppConfig.hasBrand() && AppConfig.brand() == Brand.MINI) {
                html.append("</div><span class=\"explanation-up\"><object class=\"explanationIcon\" data=\"resources/explanationUp.svg\" width=\"88\" height=\"88\"></object></span>")
            }
        } else if ("background" == qName) {
            // Closes the three background wrappers and clears the flags, so the next background
            // can be swapped again.
            inBackground = false
            backgroundHandled = false
            html.append("</div></div></div>")
        } else if ("warning" == qName) {
            // Ends warning mode. The warning itself writes no markup.
            inWarning = false
            warningDepth = 0
        } else if ("animation" == qName) {
            html.append("</div>")
        } else if ("animation-title" == qName) {
            html.append("<p>$textBuffer</p>")
        } else if ("note" == qName) {
            // Closes the note content, adds a button that collapses the note, and closes the note
            // body and the note.
            html.append("</div><div class=\"note-body-close\"><a onclick=\"expandNote(this,false)\"><span><img src=\"resources/close.png\" width=\"24\" height=\"24\" /></span></a></div></div></div>")
        }
        super.endElement(uri, localName, qName)
    }

    override fun startDocument() {
        // Creates the section structures before any element arrives. It also renames the file to
        // its .html form, so that links pointing at this page can be recognised in startElement.
        sections = mutableListOf()
        sectionStack = Stack()
        fileName =
            fileName.replace(".xml", ".html", false)
        val lang = Locale.getDefault().language
        // Text direction comes from the device's default locale, not from the document. It is rtl
        // for Arabic and for Hebrew, which Java may report as "iw".
        val dir = if ("ar".equals(lang, ignoreCase = true) || "he".equals(lang, ignoreCase = true) || "iw".equals(lang, ignoreCase = true)) "rtl" else "ltr"
        html.append("<html xmlns=\"http://www.w3.org/1999/xhtml\" lang=\"${lang.lowercase(Locale.getDefault())}\" dir=\"$dir\">")
        // On tablets without a brand, the tablet stylesheet is also loaded. The other cases share
        // the same stylesheet and scripts.
        if (tabletLayout) {
            if (!AppConfig.hasBrand()) {
                html.append("<head><meta http-equiv=\"content-type\" content=\"text/html; charset=UTF-8\"><meta name=\"viewport\" content=\"width=device-width, user-scalable=no\"><link href=\"resources/bam.css\" media=\"screen, projection, print\" rel=\"stylesheet\" type=\"text/css\"><link href=\"resources/bam-tablet.css\" media=\"screen, projection, print\" rel=\"stylesheet\" type=\"text/css\"><script src=\"resources/jquery-1.9.1.min.js\" charset=\"UTF-8\"></script><script src=\"resources/swipe.js\" charset=\"UTF-8\"></script><script src=\"resources/bam.js\" charset=\"UTF-8\"></script>" + "<script src='resources/swipe.js' charset='UTF-8'></script></head>")
            } else {
                html.append("<head><meta http-equiv=\"content-type\" content=\"text/html; charset=UTF-8\"><meta name=\"viewport\" content=\"width=device-width, user-scalable=no\"><link href=\"resources/bam.css\" media=\"screen, projection, print\" rel=\"stylesheet\" type=\"text/css\">")
                html.append("<script src=\"resources/jquery-1.9.1.min.js\" charset=\"UTF-8\"></script><script src=\"resources/bam.js\" charset=\"UTF-8\"></script><script src=\"resources/swipe.js\" charset=\"UTF-8\"></script></head>")
            }
        } else {
            html.append("<head><meta http-equiv=\"content-type\" content=\"text/html; charset=UTF-8\"><meta name=\"viewport\" content=\"width=device-width, user-scalable=no\"><link href=\"resources/bam.css\" media=\"screen, projection, print\" rel=\"stylesheet\" type=\"text/css\">")
            html.append("<script src=\"resources/jquery-1.9.1.min.js\" charset=\"UTF-8\"></script><script src=\"resources/bam.js\" charset=\"UTF-8\"></script><script src=\"resources/swipe.js\" charset=\"UTF-8\"></script></head>")
        }
        // Adds a focusable one-pixel element at the top of the content when showTopFocus is set.
        val focusAnchor = if (showTopFocus) "<div tabindex=\"0\" class=\"top-focus-anchor\" style=\"width: 1px; height: 1px;\">&nbsp</div>" else ""
        html.append("<body><div id=\"content\" style=\"font-size: 13px;\"><div id=\"contentBody\">$focusAnchor")
        super.startDocument()
    }

    override fun startElement(uri: String, localName: String, qName: String, attributes: Attributes) {
        // While skipping, only section starts are counted, so the matching ends can be paired in
        // endElement.
        if(skipNested){
            if("section" == qName){
                skipDepth++
            }
            super.startElement(uri,qName,qName,attributes)
            return
        }
        var optionalAttribute = ""
        if ("section" == qName) {
            // A new section records its parent and its catchword and becomes the top of the stack.
            // Its title fills it in later.
            sectionDepth++
            val parent = if (sectionStack.isEmpty()) null else sectionStack.peek()
            val section = Section(parent)
            section.summary = attributes.getValue("catchword")
            sectionStack.push(section)
        } else if ("title" == qName) {
            // The section takes its anchor id from the title's id, and that id is used by both the
            // heading and the navigation.
            textBuffer.setLength(0)
            val sec = sectionStack.peek()
            sec.anchorId = attributes.getValue("id")
            if (sec.summary != null) {
                optionalAttribute = " data-catchword=\"${sec.summary}\""
            }
            // On phones the level-1 heading is written but hidden. Tablets show it.
            if (sectionDepth == 1 && !tabletLayout) {
                html.append("<h$sectionDepth id=\"${sec.anchorId}\"${optionalAttribute}style=\"display:none\">")
            } else {
                html.append("<h$sectionDepth id=\"${sec.anchorId}\"${optionalAttribute}>")
            }
        } else if ("paragraph" == qName) {
            // Paragraph mode lets links and inline graphics flush the pending text before their
            // own markup.
            inParagraph = true
            if (inGraphicWithDescription && !inList) {
                html.append("<div class=\"element-box\"><div class=\"element-box-inner text-container\" style=\"margin-left: 0px;\">")
            }
            // Paragraphs outside tables become focusable when accessibility is on.
            val paragraphTag = if (!inTable) {
                AppConfig.accessibleOr("<p tabindex=\"0\">", "<p>")
            } else {
                "<p>"
            }
            html.append(paragraphTag)
            textBuffer.setLength(0)
        } else if ("link" == qName) {
            val target = attributes.getValue("target")
            var bookmark = ""
            // Splits off the fragment and reduces the path to a page name. For example
            // "docs/ch2.xml#sec4" gives bookmark "sec4" and page "ch2.html", so href is
            // "ch2.html#sec4". With no fragment the bookmark is empty and href ends in "#".
            val parts = target.split("[#]".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (parts.size != 1) {
                bookmark = parts[1]
            }
            var fileName = parts[0]
            fileName = fileName.split("[.]".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0] + ".html"
            fileName = fileName.replace(
                oldValue = "xml",
                newValue = "html",
                ignoreCase = false
            )
            fileName = fileName.substring(fileName.lastIndexOf("/") + 1)
            val href = "$fileName#$bookmark"
            // Links into the current document scroll instead of navigating
            if (fileName == this.fileName) {
                // Text read before the link is written first so that it stays ahead of the anchor,
                // and needsSpace marks the text that follows.
                if (inParagraph) {
                    needsSpace = true
                    html.append(textBuffer.toString() + "<a onclick=\"scrollToId('" + bookmark + "'); return false;\" class=\"arrowLink inlineLink\">")
                } else {
                    html.append("<a onclick=\"scrollToId('" + bookmark + "'); return false;\" class=\"arrowLink inlineLink\">")
                }
            } else {
                if (inParagraph) {
                    needsSpace = true
                    html.append(textBuffer.toString() + "<a href=\"" + href + "\" class=\"arrowLink inlineLink\">")
                } else {
                    html.append("<a href=\"" + href + "\" class=\"arrowLink inlineLink\">")
                }
            }
            textBuffer.setLength(0)
        } else if ("link-extern" == qName) {
            val target = attributes.getValue("target")
            // With navigation off, external links keep their text but get an anchor without href.
            if (AppConfig.isNavigationEnabled()) {
                html.append(textBuffer.toString() + "<a href=\"" + target + "\" target=\"_blank\">")
            } else {
                html.append(textBuffer.toString() + "<a>")
            }
            textBuffer.setLength(0)
        } else if ("link-block-title" == qName) {
            textBuffer.setLength(0)
        } else if ("graphic" == qName) {
            // Dimensions are reset for each graphic, so a missing attribute means 0 and not the
            // previous image's size.
            imageWidth = 0
            imageHeight = 0
            var tabindex = ""
            // Images inside tables or explanations never get a tabindex. Elsewhere they get one
            // only when accessibility is on.
            if (!inTable && !inExplanation) {
                tabindex = AppConfig.accessibleOr(" tabindex=\"0\" ", " ")
            }
            if (attributes.getValue("width") != null) {
                imageWidth = parseDimension(attributes.getValue("width"))
            }
            if (attributes.getValue("height") != null) {
                imageHeight = parseDimension(attributes.getValue("height"))
            }
            // Inside a graphic-with-description, the image gets an element box that is closed when
            // the graphic ends.
            if (inGraphicWithDescription && !inList) {
                html.append("<div class=\"element-box\"><div class=\"element-box-inner graphic-container\">")
            }
            // Inside a hotspot image, only the frame and the image are opened, and graphic-dynamic
            // end closes them.
            if (inGraphicDynamic) {
                html.append("<div><div class=\"imageSearch-frame\">")
                html.append("<img src=\"" + attributes.getValue("src") + "\" width=\"" + imageWidth + "\" height=\"" + imageHeight + "\"" + tabindex + " />")
            } else if (inActionStep) {
                html.append("<div class=\"graphic-standard\"><img src=\"" + attributes.getValue("src") + "\" width=\"" + imageWidth + "\" height=\"" + imageHeight + "\"" + tabindex + " /></div>")
            } else if (inGraphicCouple) {
                // Each image in a couple is drawn at half size less 20 px, as floats. For example
                // 400x300 becomes width "180.0" and height "130.0".
                val newWidth = 0.5f * imageWidth - 20f
                val newHeight = 0.5f * imageHeight - 20f
                graphicCoupleBuffer.append("<img src=\"" + attributes.getValue("src") + "\" width=\"" + newWidth + "\" height=\"" + newHeight + "\" />")
            } else {
                html.append("<div class=\"graphic-standard\"><img src=\"" + attributes.getValue("src") + "\" width=\"" + imageWidth + "\" height=\"" + imageHeight + "\"" + tabindex + " /></div>")
            }
        } else if ("graphic-couple" == qName) {
            inGraphicCouple = true
            graphicCoupleBuffer.setLength(0)
            graphicCoupleBuffer.append("<div class=\"graphic-standard\">")
        } else if ("graphic-inline" == qName) {
            val srcW = attributes.getValue("width")
            val srcH = attributes.getValue("height")
            // Inline graphics follow the same tabindex rule as graphic, but only the standalone
            // form below writes it.
            val tabindex = if (!inTable && !inExplanation) {
                AppConfig.accessibleOr(" tabindex=\"0\" ", " ")
            } else {
                ""
            }
            // Inline images are drawn at half size with integer division, so a width of 101 gives
            // 50.
            val imgWidth = if (srcW != null) parseDimension(srcW) else 0
            val imgHeight = if (srcH != null) parseDimension(srcH) else 0
            // An inline graphic in an overview is wrapped as a warning image and flags the
            // overview text.
            if (inOverview) {
                overviewWarning = true
                html.append(
                    "<span class=\"image-warning\"><span class=\"graphic-inline\"><img src=\"" +
                            attributes.getValue("src") + "\" width=\"" + imgWidth / 2 + "\" height=\"" +
                            imgHeight / 2 + "\" /></span></span>"
                )
            } else if (inParagraph) {
                // Inside a paragraph, the text read so far is written before the image and the
                // buffer is cleared, so the text keeps its place.
                html.append(
                    textBuffer.toString() + "" +
                            "<span class=\"graphic-inline\"><img src=\"" +
                            attributes.getValue("src") + "\" width=\"" + imgWidth / 2 + "\" height=\"" +
                            imgHeight / 2 + "\" /></span>"
                )
                textBuffer.setLength(0)
            } else {
                html.append(
                    "<span class=\"graphic-inline\"><img src=\"" +
                            attributes.getValue("src") + "\" width=\"" + imgWidth / 2 + "\" height=\"" +
                            imgHeight / 2 + "\"" + tabindex + " /></span>"
                )
            }
        } else if ("graphic-with-description" == qName) {
            inGraphicWithDescription = true
            html.append("<div class=\"element-container graphic-with-description\">")
        } else if ("graphic-dynamic" == qName) {
            // Starts a new hotspot image. It opens the legend in its own buffer and takes the next
            // group id for the module.
            inGraphicDynamic = true
            legendBuffer.setLength(0)
            legendBuffer.append("<div class=\"element-container imageSearch-legend\"><div class=\"element-box box-half\"><div class=\"element-box-inner\"><ul>")
            hotspotGroup++
            html.append("<div class=\"imageSearch-module graphic-dynamic\" id=\"hotSpot$hotspotGroup\">")
        } else if ("graphic-dynamic-title" == qName) {
            textBuffer.setLength(0)
        } else if ("hotspot-dynamic" == qName) {
            // Usable page width in CSS pixels: 625 for a tablet with navigation, otherwise
            // (viewWidth - margin) / scale - 20. For example 1080, 0 and 2.0 give 520.
            val pagewidth: Float = if (AppConfig.isNavigationEnabled() && tabletLayout) {
                625f
            } else {
                (viewWidth - margin) / scale - 20
            }
            var maxPixelWidth = pagewidth
            if (AppConfig.hasBrand() && AppConfig.brand() == Brand.MINI) {
                maxPixelWidth -= 144f
            }
            // Hotspot coordinates are scaled by the rendered width over the source width, and the
            // rendered width is never more than imageWidth. For example a page width of 520 and an
            // image 800 wide give a ratio of 0.65.
            maxPixelWidth = min(maxPixelWidth, imageWidth.toFloat())
            val pixelsToMM = maxPixelWidth / imageWidth
            val hsX = attributes.getValue("x")
            val hsY = attributes.getValue("y")
            // With the ratio at 0.65, an x of 100 gives 85 when branded (65, then + 20), 95 on an
            // unbranded tablet and 71 on an unbranded phone. Branded values are truncated before
            // the offset is added, and unbranded values after.
            val x = if (hsX != null) {
                if (AppConfig.hasBrand()) {
                    val l = (parseDimension(hsX.trim { it <= ' ' }) * pixelsToMM).toInt() + 20
                    l
                } else {
                    val l = if (tabletLayout) {
                        parseDimension(hsX.trim { it <= ' ' }) * pixelsToMM + 30
                    } else {
                        parseDimension(hsX.trim { it <= ' ' }) * pixelsToMM + 6
                    }
                    l.toInt()
                }
            } else {
                0
            }
            // The phone y adds 24 before scaling. For example 100 at 0.65 gives 80 (80.6
            // truncated), while the branded and tablet forms match x.
            val y = if (hsY != null) {
                if (AppConfig.hasBrand()) {
                    val l = (parseDimension(hsY.trim { it <= ' ' }) * pixelsToMM).toInt() + 20
                    l
                } else {
                    val l = if (tabletLayout) {
                        parseDimension(hsY.trim { it <= ' ' }) * pixelsToMM + 30
                    } else {
                        (parseDimension(hsY.trim { it <= ' ' }) + 24) * pixelsToMM
                    }
                    l.toInt()
                }
            } else {
                0
            }
            textBuffer.setLength(0)
            hotspotNumber++
            hotspotTarget = attributes.getValue("target")?.let { buildHref(it)} ?: ""
            html.append("<div class=\"mapItem labelPositioned\" style=\"top: $y" + "px; left: $x" + "px;\">")
            // selectHotspot takes a zero-based index, so the first hotspot passes 0. The first
            // hotspot is also drawn as selected, both on the map and in the legend.
            html.append("<a onclick=\"selectHotspot('hotSpot$hotspotGroup', ${hotspotNumber - 1}, '$hotspotTarget');\" class=\"listnumber-icon\">")
            if (hotspotNumber - 1 == 0) {
                html.append("<div class=\"imageSearch-stepNumberRound stepNumberRoundSelected\"><span class=\"imageSearch-stepNumberRoundValue\">$hotspotNumber</span></div></a>")
            } else {
                html.append("<div class=\"imageSearch-stepNumberRound\"><span class=\"imageSearch-stepNumberRoundValue\">$hotspotNumber</span></div></a>")
            }
            val tabindex = AppConfig.accessibleOr(" tabindex=\"0\" ", " ")
            if (hotspotNumber - 1 == 0) {
                legendBuffer.append("<li" + tabindex + "action=\"selectHotspot('hotSpot$hotspotGroup', " + (hotspotNumber - 1) + ", '" + hotspotTarget + "');\" class=\"selected\">")
            } else {
                legendBuffer.append("<li" + tabindex + "action=\"selectHotspot('hotSpot$hotspotGroup', " + (hotspotNumber - 1) + ", '" + hotspotTarget + "');\" class=\"\">")
            }
            // This Brand.MINI container is closed again when the hotspot ends.
            if (AppConfig.hasBrand() && AppConfig.brand() == Brand.MINI) {
                legendBuffer.append("<div class=\"imageSearchLiContentContainer\">")
            }
            legendBuffer.append("<div class=\"imageSearch-stepNumber\"><span class=\"imageSearch-stepNumberValue\">$hotspotNumber<span></span></span></div>")
        } else if ("list" == qName) {
            inList = true
            if (inGraphicWithDescription) {
                html.append("<div class=\"element-box\"><div class=\"element-box-inner text-container\" style=\"margin-left: 0px;\">")
            }
            html.append("<ul class=\"list\">")
        } else if ("item" == qName) {
            html.append("<li>")
        } else if ("action" == qName) {
            html.append("<ol class=\"action-list\">")
        } else if ("action-step" == qName) {
            inActionStep = true
            actionNumber++
            html.append("<li><div class=\"listItem\">$actionNumber.</div><div class=\"listContent\" >")
        } else if ("table" == qName) {
            val tabstyle = attributes.getValue("tabstyle")
            // The tabstyle values no_lines and no_lines_width both get the class that hides table
            // lines.
            if (tabstyle == "no_lines" || tabstyle == "no_lines_width") {
                html.append("<table class=\"table-hide-lines\">")
            } else {
                html.append("<table>")
            }
            inTable = true
        } else if ("tgroup" == qName) {
            html.append("<colgroup>")
            // The cols attribute must be present and numeric, because parseDimension throws
            // otherwise. Column names start empty for each group.
            columnCount = parseDimension(attributes.getValue("cols"))
            columnNames = ArrayList()
        } else if ("colspec" == qName) {
            val colName = attributes.getValue("colname")
            if (colName != null) {
                columnNames.add(colName)
            }
            val colwidth = attributes.getValue("colwidth")
            // A relative width such as "2*" is written as "2%". Without colwidth an empty col is
            // written.
            html.append(if (colwidth != null) "<col width=\"${colwidth.replace("*","%",false)}\" />" else "<col />")
        } else if ("thead" == qName) {
            inThead = true
            html.append("<thead>")
        } else if ("row" == qName) {
            // A rowsep of "0" hides the row's bottom line. Body rows become focusable when
            // accessibility is on, and header rows never do.
            val rowSep = attributes.getValue("rowsep")
            if (!inThead) {
                optionalAttribute = AppConfig.accessibleOr(" tabindex=\"0\"", "")
            }
            if ("0" == rowSep) {
                html.append("<tr" + optionalAttribute + " class=\"hide-bottom-line\">")
            } else {
                html.append("<tr$optionalAttribute>")
            }
        } else if ("entry" == qName) {
            val colStart = attributes.getValue("namest")
            val colEnd = attributes.getValue("nameend")
            var colSpan = 1
            // The span counts the columns from namest through nameend. For example with names [c1,
            // c2, c3], namest c1 and nameend c3 give 1 + 2 = 3. A name that is unknown or shorter
            // than three characters keeps the span at 1.
            if (colStart != null && colEnd != null && colStart.length >= 3) {
                val startIndex = columnNames.indexOf(colStart)
                val endIndex = columnNames.indexOf(colEnd)
                if (startIndex != -1 && endIndex != -1) {
                    colSpan += endIndex - startIndex
                }
            }
            if (inThead) {
                html.append("<th colspan=\"$colSpan\">")
            } else {
                html.append("<td colspan=\"$colSpan\">")
            }
        } else if ("slide-show" == qName) {
            slideCaptions.setLength(0)
            // Each slide show takes the next index. Its step indicator starts at 1, and its
            // captions are collected from scratch.
            slideShowIndex++
            html.append("<div class=\"slideshow\"><div class=\"slideshow-content shadow-box\"><div class=\"swipe" + slideShowIndex + "StepIndicator stepIndicator\"><span class=\"stepNumberValue\">1</span></div>")
            html.append("<div id=\"swipe" + slideShowIndex + "\" class=\"swipe\" style=\"visibility: visible;\"><div class=\"swipe-wrap\">")
        } else if ("slide-step" == qName) {
            html.append("<div>")
            // index is the one-based number shown on the caption, while slideIndex is the
            // zero-based number passed to slide with a 500 ms transition. Only the first caption
            // starts out selected.
            slideIndex++
            val index = slideIndex + 1
            val tabindex = AppConfig.accessibleOr(" tabindex=\"0\" ", " ")
            slideCaptions.append("<div$tabindex" + "class=\"slideStepLine\"><a class=\"slideRef\" onclick=\"window.swipe" + slideShowIndex + ".slide(" + slideIndex + ", 500); return false;\">")
            if (index > 1) {
                slideCaptions.append("<div class=\"swipe" + slideShowIndex + "Step stepNumber stepNumber\"><span class=\"stepNumberValue\">" + index + "<span></span></span></div><span class=\"stepText\">")
            } else {
                slideCaptions.append("<div class=\"swipe" + slideShowIndex + "Step stepNumber stepNumberSelected\"><span class=\"stepNumberValue\">" + index + "<span></span></span></div><span class=\"stepText\">")
            }
        } else if ("text" == qName) {
            textBuffer.setLength(0)
        } else if ("explanation" == qName) {
            // Two tiny spacer paragraphs go before the first explanation, but only when
            // accessibility and withSpacer are both on.
            val spacer = if (AppConfig.isAccessible() && withSpacer && firstExplanation) {
                "<p style=\"font-size: 2pt\">&nbsp;</p><p style=\"font-size: 2pt\">&nbsp;</p>"
            } else {
                ""
            }
            firstExplanation = false
            html.append(
                spacer + "<div class=\"element-container explanation-container\">" +
                        "<div class=\"element-box explanation-box\">" +
                        "<div class=\"element-box-inner explanation-box-inner\">"
            )
        } else if ("overview" == qName) {
            // Opening an overview also opens explanation mode, which makes a later background
            // start hidden and keeps tabindex off images.
            inOverview = true
            inExplanation = true
            val tabindex = AppConfig.accessibleOr("tabindex=\"0\" ", "")
            if (AppConfig.hasBrand() && AppConfig.brand() == Brand.MINI) {
                html.append("<div " + tabindex + "class=\"explanation-overview-link\"><a onclick=\"expandExplanation(this)\" class=\"explanation-overview overview-text\"><div class=\"explanation-element-container\"><div class=\"overview-content-container\">")
            } else {
                html.append("<div " + tabindex + "class=\"explanation-overview-link\"><a onclick=\"expandExplanation(this)\" class=\"explanation-overview overview-text\">")
                html.append("<span class=\"explanation-up\"><img src=\"resources/explanationUp.png\" width=\"24\" height=\"24\" /></span>")
            }
        } else if ("overview-text" == qName) {
            textBuffer.setLength(0)
        } else if ("background" == qName) {
            // A background inside an explanation starts hidden behind its overview link. Outside
            // an explanation it is shown at once.
            inBackground = true
            if (inExplanation) {
                html.append("<div class=\"explanation-background-shadow\" style=\"display: none;\"><div class=\"explanation-background-inner explanation-with-warning\"><div class=\"background-content\">")
            } else {
                html.append("<div class=\"explanation-background\" style=\"display: block;\"><div class=\"explanation-background-inner explanation-with-warning\"><div class=\"background-content\">")
            }
        } else if ("warning" == qName) {
            inWarning = true
        } else if ("animation" == qName) {
            val isoURL = attributes.getValue("anim-src")
            // Removes a leftover "amp;", so an escaped "&amp;" in the URL becomes "&".
            val cleanURL= isoURL?.replace(oldValue = "amp;", newValue = "", false) ?: ""
            val assetName = findAssetName(cleanURL)
            if(assetName!=null) {
                val assetURLString = buildAssetUrl(assetName)
                val animationObj = Animation()
                animationObj.manual = manual
                animationObj.url = assetURLString
                manual?.apply{
                    if(this.animations.none { it.url!=null&& it.url== animationObj.url }) {
                        this.addAnimation(animationObj)
                    }
                }
            }else{
                Logger.error("URISyntaxError $cleanURL")
            }
            html.append("<div class=\"animation\"><a href=\"video://$assetName" + "\"><img src=\"resources/animationPosterImage.jpg\" /></a>")
            // An animation inside an explanation background makes the background visible right away
            if (inBackground && inExplanation && !backgroundHandled) {
                // Swaps the most recent hidden background opening for a visible one of the same
                // structure, which the following explanation end relies on. It happens at most
                // once per background, and explanationLinkPending asks the explanation end to
                // remove the overview link.
                val startIdx = html.lastIndexOf("<div class=\"explanation-background-shadow\" style=\"display: none;\"><div class=\"explanation-background-inner explanation-with-warning\"><div class=\"background-content\">")
                val endIdx = startIdx + "<div class=\"explanation-background-shadow\" style=\"display: none;\"><div class=\"explanation-background-inner explanation-with-warning\"><div class=\"background-content\">".length
                html.replace(startIdx, endIdx, "<div class=\"explanation-background\" style=\"display: block;\"><div class=\"explanation-background-inner explanation-with-warning\"><div class=\"background-content\">")
                backgroundHandled = true
                explanationLinkPending = true
            }
        } else if ("animation-title" == qName) {
            textBuffer.setLength(0)
        } else if ("note" == qName) {
            // A note opens as an icon link, with its body hidden until expandNote shows it. The
            // body is closed when the note ends.
            html.append("<div class=\"note\"><div class=\"note-head\"><a onclick=\"expandNote(this, true)\" class=\"overview-text\"><span><img src=\"resources/note.png\" width=\"24\" height=\"24\" /></span></a></div><div class=\"note-body shadow-box\" style=\"display: none;\"><div class=\"note-body-content\">")
        }
        super.startElement(uri, localName, qName, attributes)
    }

    companion object
}
