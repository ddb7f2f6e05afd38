/*
 * Turns a SAX stream of section, title, paragraph, item, link, graphic and
 * graphic-with-description events into one HTML page and a tree of Section objects. startDocument
 * writes the head and opens the body, and the start and end callbacks append markup as elements
 * open and close. endDocument closes the page and, in compact layout, inserts navigation built
 * from the tree. Text collects in a buffer that the end handlers drain, while description content
 * waits in separate buffers until its section closes.
 */
package app.html

import config.AppConfig
import com.sysalio.driversguidecore.model.data.Brand
import org.xml.sax.Attributes
import org.xml.sax.SAXException
import org.xml.sax.helpers.DefaultHandler
import java.util.Locale
import java.util.Stack

/**
 * showBookmarks controls whether level-one headings are visible, which head block is written and
 * where navigation goes. popupBookmarkSet is written as the info-box text after every level-two
 * heading.
 */
class HtmlContentHandler(
    private val showBookmarks: Boolean,
    private val popupBookmarkSet: String
) : DefaultHandler(), HtmlSource {

    /**
     * Open sections, innermost on top; title, paragraph, link and graphic all act on the top, so
     * they must occur inside a section.
     */
    private lateinit var stack: Stack<Section>

    private val html = StringBuffer(1024)
    /**
     * Level 1 gets an h1, and level 2 gets an h2 with a bookmark box plus a survey when it closes;
     * deeper titles are only stored.
     */
    private var sectionDepth = 0
    /**
     * SAX may split one text node over several characters calls, so text accumulates here until an
     * end or link handler reads it.
     */
    private val textBuffer = StringBuffer(256)
    private val imageBuffer = StringBuffer(124)
    /**
     * Markup for the paragraphs, items and links of the current description row, emitted later as
     * one cell.
     */
    private val paragraphBuffer = StringBuffer(256)
    /**
     * Sub-table rows: each graphic-with-description opens a row, and each section close in
     * description mode finishes it. The rows are written out when a section with a graphic closes.
     */
    private val tableRows = StringBuffer(256)
    private var graphicCount = 0
    /**
     * Count of graphic-with-description starts since the last section close; only the first one
     * opens the outer table.
     */
    private var graphicDescriptionDepth = 0
    private var inItem = false
    /**
     * Set by graphic-with-description and cleared only when a section closes, so it covers the
     * rest of that section.
     */
    private var inDescription = false

    /**
     * Top-level sections in document order; a section lands here when it closes with an empty
     * stack.
     */
    private lateinit var sections: MutableList<Section>

    private var navigationHtml: String? = null

    /**
     * Titles lose leading and trailing characters at or below the space character, and a null
     * title becomes empty. With no sections the result is an empty list. Each link calls
     * scrollToId with the entry's anchor id.
     */
    private fun buildNavigation() = StringBuffer().apply {
        append("<div id=\"anchors\"><ul>")

        // if there is only one section, then take the children of this section as navigation
        // elements
        // otherwise take the corresponding sections as navigation elements
        if (sections.size == 1) {
            sections[0].children.forEach { child ->
                append("<li><a onclick=\"scrollToId('${child.anchorId}'); return false;\">${child.title?.trim { it <= ' ' } ?: ""}</a></li>")
            }
        } else {
            sections.forEach { child ->
                append("<li><a onclick=\"scrollToId('${child.anchorId}'); return false;\">${child.title?.trim { it <= ' ' } ?: ""}</a></li>")
            }
        }
        append("</ul></div>")
    }.toString()

    override fun html(): String = html.toString()

    @Throws(SAXException::class)
    override fun characters(ch: CharArray, start: Int, length: Int) {
        textBuffer.append(ch, start, length)
        super.characters(ch, start, length)
    }

    override fun endDocument() {
        html.append("</div></div><div class=\"navigationGoUp shadow-box\"><div></div></div></body></html>")

        if (AppConfig.isCompactLayout()) {
            navigationHtml = buildNavigation()

            if (showBookmarks) {
                // The menu goes after the last closing h1; if no h1 was written, the menu is left
                // out, though navigationHtml is still set.
                val index1 = html.lastIndexOf("</h1>")
                if(index1 != -1) {
                    val line = index1 + "</h1>".length
                    html.insert(line, navigationHtml)
                }
            } else {
                // Otherwise the menu goes directly after contentBody's opening tag, written by
                // startDocument.
                val index = html.lastIndexOf("<div id=\"contentBody\" class=\"iwl-page\">")
                if(index != -1) {
                    html.insert(index + "<div id=\"contentBody\" class=\"iwl-page\">".length, navigationHtml)
                }
            }
        }

        super.endDocument()
    }

    override fun endElement(uri: String, localName: String, qName: String) {
        if ("section" == qName) {
            val section = stack.pop()

            // Survey blocks follow the content of each level-two section.
            if (sectionDepth == 2) {
                SurveyRenderer.appendSurvey(section, html)
            }

            // Finishes the description row with an image cell and a paragraph cell. In the branded
            // layout, a row with no images and no list items (detected by the item start markup)
            // gets one cell; otherwise the image cell is 18px wide.
            if (inDescription) {
                if (AppConfig.isBrandLayoutEnabled() && AppConfig.brand() == Brand.MINI) {
                    val nestedListsExists = paragraphBuffer.toString().contains("<li style=")
                    val imageBufferIsEmpty = imageBuffer.toString().isEmpty()
                    if (imageBufferIsEmpty && !nestedListsExists) {
                        tableRows.append("<td>$paragraphBuffer</td></tr>")
                    } else {
                        tableRows.append("<td style=\"width:18px\">$imageBuffer</td><td>$paragraphBuffer</td></tr>")
                    }
                } else {
                    tableRows.append("<td>$imageBuffer</td><td>$paragraphBuffer</td><td></td></tr>")
                }
                // These are cleared for each row, while tableRows keeps growing until a section
                // with a graphic flushes it.
                imageBuffer.setLength(0)
                paragraphBuffer.setLength(0)
            }

            if (section.graphic.src != null) {
                html.append("<div class=\"content-exp\" style=\"display: none;\"><table class=\"iwl-table iwl-subtable\" colspan=\"0\">")

                html.append("<tbody>$tableRows</tbody></table></div>")
                tableRows.setLength(0)
            }

            if (sectionDepth > 1) {
                sectionDepth--
            }

            // An empty stack after the pop means this was a top-level section.
            if (stack.isEmpty()) {
                sections.add(section)
            } else {
                stack.peek().children.add(section)
            }

            graphicCount = 0
            graphicDescriptionDepth = 0
            inDescription = false
        } else if ("title" == qName) {
            // Closes the h1 or h2 opened in startElement with the title text; deeper titles write
            // no markup but are still stored on the section.
            if (sectionDepth <= 2) {
                html.append("$textBuffer</h$sectionDepth>")

                if (sectionDepth == 2) {
                    val bookmarkIcon = if (AppConfig.isBrandLayoutEnabled() && AppConfig.brand() == Brand.MINI) {
                        "<object class=\"bookmarkIconSelected bookmarkIconHidden\" data=\"resources/bookmarkIconSelected.svg\" width=\"88\" height=\"88\"> </object>" +
                                "<object class=\"bookmarkIconUnselected\" data=\"resources/bookmarkIcon.svg\" width=\"88\" height=\"88\"> </object>"
                    } else {
                        ""
                    }
                    val tabindex = if (AppConfig.isTabletLayout()) " tabindex=\"0\" " else " "
                    html.append("<div$tabindex" + "class=\"bookmark\">$bookmarkIcon</div><div class=\"bookmarkInfoBox bookmarkInfoBoxHidden\"><div id=\"text\">$popupBookmarkSet</div></div>")
                }
            }
            stack.peek().title = textBuffer.toString()
            textBuffer.setLength(0)
        } else if ("item" == qName) {
            inItem = false
            if (inDescription) {
                paragraphBuffer.append("</li><br>")
            }
        } else if ("paragraph" == qName) {
            // Each paragraph is recorded on the section. A link inside the paragraph has already
            // flushed the text before it, so Paragraph.text holds only what follows the last link.
            val section = stack.peek()
            val paragraph = Paragraph()
            val now = textBuffer.toString()
            paragraph.text = now
            section.paragraphs.add(paragraph)

            // Outside a description, a section with a graphic writes nothing for the paragraph. A
            // section without one gets a whole p element, since startElement opened none.
            if (inDescription) {
                paragraphBuffer.append("${now.trim { it <= ' ' }}</p><br>")
            } else if (section.graphic.src == null) {
                val tabindex = AppConfig.selectByMode(" tabindex=\"0\"", "")
                html.append("<p$tabindex>${now.trimEnd()}</p><br>")
            }
            textBuffer.setLength(0)
        } else if ("link" == qName) {
            // A later link in the same section replaces linkText.
            stack.peek().linkText = textBuffer.toString()
            if (inDescription) {
                paragraphBuffer.append("$textBuffer" + "</a>")
            } else {
                html.append("$textBuffer" + "</a>")
            }
            textBuffer.setLength(0)
        }

        super.endElement(uri, localName, qName)
    }

    override fun startDocument() {
        sections = ArrayList()

        stack = Stack()

        // Arabic and Hebrew, under the codes he and iw, get right-to-left layout; the language
        // code is also written as the lang attribute.
        val language = Locale.getDefault().language

        val direction =
            if ("ar".equals(language, ignoreCase = true) ||
                "he".equals(language, ignoreCase = true) ||
                "iw".equals(language, ignoreCase = true)) {
                "rtl"
            } else {
                "ltr"
            }

        html.append("<html xmlns=\"http://www.w3.org/1999/xhtml\" lang=\"${language.lowercase(Locale.getDefault())}\" dir=\"$direction\">")

        // Only this branch links the tablet stylesheet; both branches link bam.css and the same
        // three scripts.
        if (showBookmarks && !AppConfig.isBrandLayoutEnabled()) {
            html.append(
                    StringBuilder().apply {
                        append("<head><meta http-equiv=\"content-type\" content=\"text/html; charset=UTF-8\"><meta name=\"viewport\" content=\"width=device-width, user-scalable=no\">")
                        append("<link href=\"resources/").append("bam.css").append("\" media=\"screen, projection, print\" rel=\"stylesheet\" type=\"text/css\">")
                        append("<link href=\"resources/").append("bam-tablet.css").append("\" media=\"screen, projection, print\" rel=\"stylesheet\" type=\"text/css\">")
                        append("<script src=\"resources/jquery-1.9.1.min.js\" charset=\"UTF-8\"></script>")
                        append("<script src=\"resources/swipe.js\" charset=\"UTF-8\"></script>")
                        append("<script src=\"resources/bam.js\" charset=\"UTF-8\"></script></head>")
                    }
                )
        } else {
            html.append(
                    StringBuilder().apply {
                        append("<head><meta http-equiv=\"content-type\" content=\"text/html; charset=UTF-8\">")
                        append("<meta name=\"viewport\" content=\"width=device-width, user-scalable=no\">")
                        append("<link href=\"resources/").append("bam.css").append("\" media=\"screen, projection, print\" rel=\"stylesheet\" type=\"text/css\">")
                    }
                )
            html.append("<script src=\"resources/jquery-1.9.1.min.js\" charset=\"UTF-8\"></script>")
            html.append("<script src=\"resources/swipe.js\" charset=\"UTF-8\"></script>")
            html.append("<script src=\"resources/bam.js\" charset=\"UTF-8\"></script></head>")
        }

        html.append("<body><div id=\"content\" style=\"font-size: 13px;\"><div id=\"contentBody\" class=\"iwl-page\">")

        super.startDocument()
    }

    @Throws(SAXException::class)
    override fun startElement(
        uri: String,
        localName: String,
        qName: String,
        attributes: Attributes
    ) {
        if ("section" == qName) {
            sectionDepth++

            val parent = stack.takeIf { it.isNotEmpty() }?.peek()
            stack.push(Section(parent))

        } else if ("title" == qName) {
            textBuffer.setLength(0)

            val section = stack.peek()
            // The id serves as heading id, navigation target and survey id; if it is absent, the
            // text null is written.
            val anchorId = attributes.getValue("id")
            section.anchorId = anchorId

            if (sectionDepth == 1) {
                val hide = if (!showBookmarks) "style=\"display: none;\"" else ""
                html.append("<h$sectionDepth id=\"$anchorId\" $hide>")
            } else if (sectionDepth == 2) {
                html.append("<h$sectionDepth id=\"$anchorId\" class=\"iwl-section\">")
            }
        } else if ("link" == qName) {
            val target = attributes.getValue("target")
            // Keeps the name after the last slash and swaps .xml for .html only at the end or
            // before a fragment. For example, 'a/b/page.xml#s2' becomes 'page.html#s2', while
            // 'x.xml.bak' is unchanged. Earlier text is flushed before the anchor.
            val substr = target.substring(target.lastIndexOf("/") + 1)
            val replace = Regex("\\.xml(?=#|$)").replace(substr, ".html")
            if (inDescription) {
                paragraphBuffer.append("$textBuffer" + "<a href=\"$replace\">")
            } else {
                html.append("$textBuffer" + "<a href=\"$replace\">")
            }
            textBuffer.setLength(0)
        } else if ("graphic" == qName) {
            val section = stack.peek()

            section.graphic.src = attributes.getValue("src")

            graphicCount++

            val imageSize = if(AppConfig.isCompactLayout()) "40" else "72"

            val graphicControlPanel =
                if (AppConfig.isBrandLayoutEnabled() && AppConfig.brand() == Brand.MINI) {
                    "<object class=\"explanationIcon\" data=\"resources/explanationUp.svg\" " +
                            "width=\"88\" height=\"88\"></object>"
                } else {
                    "<img src=\"resources/explanationUp.png\">"
                }

            // The first graphic under the first graphic-with-description completes its header row
            // with the section title and expand icon, then closes the outer table. Any other
            // graphic goes to the image cell of the current row.
            if (graphicCount == 1 && graphicDescriptionDepth == 1) {
                html.append("<td><img src=\"${attributes.getValue("src")}\" height=\"${imageSize}\" width=\"${imageSize}\" /></td>")
                html.append("<td><span class=\"title\">${section.title}</span></td>")
                html.append(
                    "<td>" +
                        graphicControlPanel +
                        "</td></tr></thead></table>")
            } else {
                imageBuffer.append("<img src=\"${attributes.getValue("src")}\" height=\"${imageSize}\" width=\"${imageSize}\" />")
            }
        } else if ("item" == qName) {
            inItem = true

            if (inDescription) {
                paragraphBuffer.append("<li style=\"text-indent: -1.35em\">")
            }
        } else if ("paragraph" == qName) {
            textBuffer.setLength(0)

            if (inDescription && inItem) {
                paragraphBuffer.append("<p style=\"display: inline;\">")
            } else if (inDescription) {
                val tabindex = AppConfig.selectByMode(" tabindex=\"0\"", "")
                paragraphBuffer.append("<p$tabindex>")
            }
        } else if ("graphic-with-description" == qName) {
            // Every graphic-with-description starts a sub-table row, but only the first in a
            // section opens the outer table with its clickable header row.
            inDescription = true
            graphicDescriptionDepth++
            if (graphicDescriptionDepth == 1) {
                val tabindex = AppConfig.selectByMode(" tabindex=\"0\"", "")
                html.append("<table class=\"iwl-table\" colspan=\"0\"><thead><tr$tabindex onclick=\"expandWarnAndControlExplanation(this);\">")
            }
            tableRows.append("<tr>")
        }

        super.startElement(uri, localName, qName, attributes)
    }

    companion object
}
