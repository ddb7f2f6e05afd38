#!/usr/bin/env bash
# Runs in generate-sources (see pom.xml):
#  1. links src/main/java into target/generated-sources/main, less the paths in build/not-yet-built.txt
#     (a file with "// needs:" blocks is copied instead, less those blocks);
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
: > $T/needs-left-out.txt
while read -r f; do
  mkdir -p "$T/generated-sources/main/$(dirname "$f")"
  if grep -q '^[[:space:]]*// needs: ' "$SRC/$f"; then
    # A block from "// needs: <paths>" to "// end needs" names classes that nothing writes: it is
    # left out, its lines blanked (line numbers stay).
    awk -v file="$f" -v out="$T/needs-left-out.txt" '
      /^[[:space:]]*\/\/ needs: / { print file ":" FNR ":" substr($0, index($0, "needs:") + 6) >> out; inblock = 1 }
      { print inblock ? "" : $0 }
      /^[[:space:]]*\/\/ end needs/ { inblock = 0 }
    ' "$SRC/$f" > "$T/generated-sources/main/$f"
  else
    ln -s "$PWD/$SRC/$f" "$T/generated-sources/main/$f"
  fi
done < $T/built-sources.txt
echo "prepare.sh: $(wc -l < $T/needs-left-out.txt) blocks left out that name classes nothing writes (target/needs-left-out.txt)"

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
