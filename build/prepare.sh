#!/usr/bin/env bash
# Runs in generate-sources (see pom.xml):
#  1. links src/main/java into target/generated-sources/main, less the paths in build/not-yet-built.txt
#     (a file with "// needs:" blocks is copied instead, less the blocks whose paths are not built);
#  2. unzips each AAR's classes (classes.jar, libs/*.jar) into target/classes (test AARs: target/test-classes);
#  3. makes R and the resource APK with Debian's aapt from src/main/res and the AARs' res.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
SRC=src/main/java

rm -rf $T/generated-sources/main && mkdir -p $T/generated-sources/main
grep -v '^\s*\(#\|$\)' build/not-yet-built.txt | sed 's|/$||' > $T/not-yet-built.txt || true
(cd $SRC && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||') | sort |
  awk 'NR==FNR { skip[$0]=1; next }
       { p=$0; while (1) { if (p in skip) next; if (p !~ /\//) break; sub(/\/[^\/]*$/, "", p) } print }' \
      $T/not-yet-built.txt - > $T/built-sources.txt
(cd $SRC && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||') | sort > $T/all-sources.txt
: > $T/needs-left-out.txt
while read -r f; do
  mkdir -p "$T/generated-sources/main/$(dirname "$f")"
  if grep -q '^[[:space:]]*// needs: ' "$SRC/$f"; then
    # A block from "// needs: <paths>" to "// end needs" is left out (its lines blanked, so line
    # numbers stay) while any of <paths> (files or folders under src/main/java, or res/... files
    # under src/main) is not built yet or not written yet; its "// until built: <code>" lines then stand in as <code>.
    awk -v file="$f" -v out="$T/needs-left-out.txt" '
      FILENAME == ARGV[1] { built[$0] = 1; next }
      FILENAME == ARGV[2] { all[$0] = 1; next }
      function unbuilt(p,   s, found) {
        if (p ~ /^res\//) return system("test -e src/main/" p) != 0
        found = 0
        for (s in all) if (s == p || index(s, p "/") == 1) { found = 1; if (!(s in built)) return 1 }
        if (!found) { missing[p] = 1; return 1 }
        return 0
      }
      /^[[:space:]]*\/\/ needs: / {
        line = $0; sub(/^[[:space:]]*\/\/ needs: /, "", line); n = split(line, ps, /[[:space:]]+/)
        drop = 0; why = ""
        for (i = 1; i <= n; i++) if (ps[i] != "" && unbuilt(ps[i])) { drop = 1; why = why " " ps[i] ((ps[i] in missing) ? " (not written)" : "") }
        if (drop) print file ":" FNR ":" why >> out
        inblock = 1; print ""; next
      }
      /^[[:space:]]*\/\/ end needs/ { inblock = 0; drop = 0; print ""; next }
      inblock && drop && /^[[:space:]]*\/\/ until built: / { line = $0; sub(/\/\/ until built: /, "", line); print line; next }
      { print (inblock && drop) ? "" : $0 }
    ' $T/built-sources.txt $T/all-sources.txt "$SRC/$f" > "$T/generated-sources/main/$f"
  else
    ln -s "$PWD/$SRC/$f" "$T/generated-sources/main/$f"
  fi
done < $T/built-sources.txt
if [ -s $T/needs-left-out.txt ]; then
  echo "prepare.sh: $(wc -l < $T/needs-left-out.txt) blocks left out until what they need is built (target/needs-left-out.txt)"
fi

unpack() { # $1: list of AARs, $2: classes folder, $3: stamp name
  local stamp=$T/aar/$3.stamp
  if [ -f "$stamp" ] && cmp -s "$1" "$stamp" && [ -d "$2" ]; then return; fi
  mkdir -p "$2"
  { tr ":" "\n" < "$1"; echo; } | while read -r aar; do
    [ -n "$aar" ] || continue
    local name; name=$(basename "$aar" .aar)
    local dir=$T/aar/$name
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qq -o "$jar" -d "$2"; fi
    done
  done
  cp "$1" "$stamp"
}
mkdir -p $T/aar
unpack $T/aars.txt $T/classes main
tr ':' '\n' < $T/aars.txt | sort > $T/aar/main.list
tr ':' '\n' < $T/test-aars.txt | sort | comm -13 $T/aar/main.list - | paste -sd: > $T/aar/test-only.txt || true
unpack $T/aar/test-only.txt $T/test-classes test

python3 build/viewer-zip.py  # the article viewer's resources, src/main/viewer, as an asset zip

# Resources: the app's first, then each AAR's; R for the AAR packages whose classes read their own R.
args=(-S src/main/res)
extra=resources
for aar in $(tr ':' '\n' < $T/aars.txt); do
  dir=$T/aar/$(basename "$aar" .aar)
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ] && [ -f "$dir/classes.jar" ] && [ "$(unzip -p "$dir/classes.jar" | grep -ac "${pkg//.//}/R\\$" || true)" != 0 ]; then
    extra="$extra:$pkg"
  fi
done
[ -d src/main/assets ] && args+=(-A src/main/assets)
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r $T/android
aapt package -f -m -M src/main/AndroidManifest.xml "${args[@]}" --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$extra" -F $T/android/resources.ap_
