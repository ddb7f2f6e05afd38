/* Slide shows: Swipe(container, options) shows one child of the container's wrapper at a time;
   prev(), next() and slide(index) move (not past either end), a horizontal swipe too, and
   options.transitionEnd(index, slide) runs after each move. */
function Swipe(container, options) {
  options = options || {};
  var slides = container.children[0].children;
  var index = 0;
  var startX = null;
  function show(to) {
    index = Math.max(0, Math.min(slides.length - 1, to));
    for (var i = 0; i < slides.length; i++) slides[i].style.display = i === index ? 'block' : 'none';
  }
  function move(to) {
    show(to);
    if (options.transitionEnd) options.transitionEnd(index, slides[index]);
  }
  show(0);
  container.addEventListener('touchstart', function (e) { startX = e.touches[0].clientX; });
  container.addEventListener('touchend', function (e) {
    if (startX === null) return;
    var dx = e.changedTouches[0].clientX - startX;
    startX = null;
    if (Math.abs(dx) > 40) move(index + (dx < 0 ? 1 : -1));
  });
  return {
    prev: function () { move(index - 1); },
    next: function () { move(index + 1); },
    slide: function (to) { move(to); },
    getPos: function () { return index; }
  };
}
