#!/usr/bin/env bash
# Unpacks the AAR files that maven-dependency-plugin:copy-dependencies put in
#   <build>/aar/main-files (compile+runtime scope) and <build>/aar/test-files (test scope)
# into <build>/aar/{main,test}/<file name without .aar>/, and extracts each AAR's
# classes.jar and libs/*.jar into <build>/classes (main) or <build>/test-classes (test),
# which are on every class path Maven builds (javac, kotlinc, surefire).
# Usage: aar-unpack.sh <project build dir>
set -euo pipefail
OUT=$(mkdir -p "$1" && cd "$1" && pwd)

extract() { # zip-file dest-dir
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"
  else (cd "$2" && jar xf "$1"); fi
}

# aapt2-era AARs use syntax that Debian's aapt (aapt1) rejects; rewrite it into the
# equivalent aapt1 form (meaning unchanged):
#  - <id name="x"/>  ->  <item type="id" name="x"/>   (lifecycle 2.3+, savedstate 1.1+)
#  - <attr name="android:x" format="..."/> inside a declare-styleable -> <attr name="android:x"/>
#    (constraintlayout 2.1+: aapt1 says 'Attribute "android:x" has already been defined')
fix_res() {
  [ -d "$1" ] || return 0
  find "$1" -path '*/values*/*.xml' -type f -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr (format="[^"]*"[[:space:]]+)?name="(android:[^"]+)"([[:space:]]+format="[^"]*")?[[:space:]]*/>#<attr name="\2"/>#g'
  #  - forward references "@id/x" to an id created later in the same file (material 1.4 layouts):
  #    aapt1 needs "@+id/x" at the first use; "@+id/" on an existing id is a no-op
  find "$1" -type f -name '*.xml' ! -path '*/values*/*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
}

for kind in main test; do
  files="$OUT/aar/$kind-files"
  dest="$OUT/aar/$kind"
  if [ "$kind" = main ]; then classes="$OUT/classes"; else classes="$OUT/test-classes"; fi
  rm -rf "$dest"; mkdir -p "$dest" "$classes"
  [ -d "$files" ] || continue
  n=0
  for aar in "$files"/*.aar; do
    [ -e "$aar" ] || continue
    d="$dest/$(basename "$aar" .aar)"
    extract "$aar" "$d"
    fix_res "$d/res"
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$jar" ] && extract "$jar" "$classes"
    done
    n=$((n+1))
  done
  rm -f "$classes/META-INF/MANIFEST.MF"
  echo "aar-unpack: $n $kind AARs -> $classes"
done
