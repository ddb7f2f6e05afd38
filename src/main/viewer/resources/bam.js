/* Article pages: the functions the app (setFontSize, disableBookmarks, clickActiveElement) and the
   pages' own links call, the bookmark toggle, the survey answers and the catchword messages. */

function setClass(el, name, on) {
  if (el) el.classList.toggle(name, !!on);
}

function scrollToId(id) {
  var el = document.getElementById(id);
  if (el) el.scrollIntoView();
}

/* size: 1 to 4 from the app's font scale; tablets start larger. */
function setFontSize(size, isTablet) {
  document.getElementById('content').style.fontSize = ((isTablet ? 16 : 13) + 2 * (size - 1)) + 'px';
}

function clickActiveElement() {
  var el = document.activeElement;
  if (el && el !== document.body) el.click();
}

function setBookmarked(bookmark, on) {
  setClass(bookmark, 'bookmarkSelected', on);
  setClass(bookmark.querySelector('.bookmarkIconSelected'), 'bookmarkIconHidden', !on);
  setClass(bookmark.querySelector('.bookmarkIconUnselected'), 'bookmarkIconHidden', on);
}

/* anchors: the ids of the bookmarked sections' titles joined by '|'; text: the "bookmark set" label. */
function disableBookmarks(anchors, text) {
  anchors.split('|').forEach(function (id) {
    var title = document.getElementById(id);
    var bookmark = title && title.nextElementSibling;
    if (!bookmark || !bookmark.classList.contains('bookmark')) return;
    setBookmarked(bookmark, true);
    bookmark.nextElementSibling.firstElementChild.textContent = text;
  });
}

/* The bookmark of the section title before it; the app reads addbookmark://<id>|<title>. */
function toggleBookmark(bookmark) {
  var title = bookmark.previousElementSibling;
  var on = !bookmark.classList.contains('bookmarkSelected');
  var info = bookmark.nextElementSibling;
  setBookmarked(bookmark, on);
  if (on) {
    setClass(info, 'bookmarkInfoBoxHidden', false);
    setTimeout(function () { setClass(info, 'bookmarkInfoBoxHidden', true); }, 2000);
  }
  window.location.href = (on ? 'addbookmark://' : 'deletebookmark://') +
    encodeURIComponent(title.id + '|' + title.textContent.trim());
}

function answerSurvey(button) {
  var survey = button.closest('.survey');
  if (window.AndroidSurveyListener) {
    AndroidSurveyListener.postMessage(button.classList.contains('buttonYes') ? 'helpful' : 'unhelpful',
      survey.id, survey.getAttribute('data-sectionTitle'));
  }
  setClass(survey.querySelector('.surveyQuestion'), 'surveyHidden', true);
  setClass(survey.querySelector('.surveyConfirmation'), 'surveyHidden', false);
}

function expandNote(link, open) {
  link.closest('.note').querySelector('.note-body').style.display = open ? 'block' : 'none';
}

function expandExplanation(link) {
  var background = link.closest('.explanation-box-inner').querySelector('.explanation-background-shadow');
  if (!background) return;
  var open = background.style.display === 'none';
  background.style.display = open ? 'block' : 'none';
  setClass(link.closest('.explanation-overview-link'), 'expanded', open);
}

/* Opens or closes the description rows that follow a warning light's header row. */
function expandWarnAndControlExplanation(row) {
  var el = row.closest('table').nextElementSibling;
  while (el && el.tagName !== 'H2' && !el.classList.contains('content-exp')) el = el.nextElementSibling;
  if (!el || el.tagName === 'H2') return;
  var open = el.style.display === 'none';
  el.style.display = open ? 'block' : 'none';
  setClass(row, 'expanded', open);
}

/* The first tap on a hotspot shows its label, a second one opens its target. */
function selectHotspot(groupId, index, target) {
  var group = document.getElementById(groupId);
  var items = group.querySelectorAll('.imageSearch-legend li');
  var rounds = group.querySelectorAll('.imageSearch-stepNumberRound');
  var labels = group.querySelectorAll('.mapItem .listitem');
  var shown = labels[index] && !labels[index].classList.contains('hidden');
  for (var i = 0; i < labels.length; i++) {
    setClass(items[i], 'selected', i === index);
    setClass(rounds[i], 'stepNumberRoundSelected', i === index);
    setClass(labels[i], 'hidden', i !== index);
  }
  if (target && shown) window.location.href = target;
}

function postCatchword(listener, title) {
  if (listener) listener.postMessage(title.getAttribute('data-catchword'), title.textContent.trim());
}

/* The section whose title last passed the upper third of the screen. */
var lastCatchwordTitle = null;
function postSectionCatchword() {
  var titles = document.querySelectorAll('[data-catchword]');
  var current = null;
  for (var i = 0; i < titles.length; i++) {
    if (titles[i].getBoundingClientRect().top <= window.innerHeight / 3) current = titles[i];
  }
  if (current && current !== lastCatchwordTitle) {
    lastCatchwordTitle = current;
    postCatchword(window.AndroidSectionCatchwordListener, current);
  }
}

document.addEventListener('click', function (e) {
  var t = e.target;
  var el;
  if ((el = t.closest('.bookmark'))) toggleBookmark(el);
  else if ((el = t.closest('.surveyButton'))) answerSurvey(el);
  else if ((el = t.closest('li[action]'))) new Function(el.getAttribute('action'))();
});

document.addEventListener('DOMContentLoaded', function () {
  var first = document.querySelector('[data-catchword]');
  if (first) postCatchword(window.AndroidArticleCatchwordListener, first);
  window.addEventListener('scroll', postSectionCatchword);
});
