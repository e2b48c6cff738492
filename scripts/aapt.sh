#!/usr/bin/env bash
# Runs Debian's aapt (aapt1) over the app's resources plus the resources of
# every unpacked AAR dependency. Produces, in one invocation (so ids agree):
#   - R.java for the app package (final int ids) and for every AAR package
#     (--extra-packages), under $OUT/generated-sources/r
#   - the binary resources apk for Robolectric, $OUT/aapt/resources.ap_
#   - com/android/tools/test_config.properties on the test class path
# Usage: aapt.sh <project basedir> <project build dir>
# The AAR versions in pom.xml are ones whose resources aapt1 links against API 29.
set -euo pipefail
BASE=$(cd "$1" && pwd)
OUT=$(mkdir -p "$2" && cd "$2" && pwd)
AAPT=${AAPT:-aapt}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST="$BASE/src/main/AndroidManifest.xml"
ASSETS="$BASE/src/main/assets"
AARS="$OUT/aar/main"

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "missing $FRAMEWORK: apt-get install android-framework-res" >&2; exit 1; }

pkg_of() { sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -n1; }
APP_PKG=$(pkg_of "$MANIFEST")

RES_ARGS=(-S "$BASE/src/main/res")
PKGS=()
if [ -d "$AARS" ]; then
  for d in "$AARS"/*/; do
    d=${d%/}
    [ -f "$d/AndroidManifest.xml" ] || continue
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
    p=$(pkg_of "$d/AndroidManifest.xml")
    # a library whose R.txt is empty has no R class to provide
    if [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && [ -s "$d/R.txt" ]; then PKGS+=("$p"); fi
  done
fi
# The code also reaches the app's own resources through these R classes.
PKGS+=(com.example.video com.elvivex.base com.elvivex.widget com.facebook)
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

GEN="$OUT/generated-sources/r"
rm -rf "$GEN"; mkdir -p "$GEN" "$OUT/aapt"
ASSET_ARGS=(); [ -d "$ASSETS" ] && ASSET_ARGS=(-A "$ASSETS")
EXTRA_ARGS=(); [ -n "$EXTRA" ] && EXTRA_ARGS=(--extra-packages "$EXTRA")

set -x
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK" \
  "${RES_ARGS[@]}" \
  "${ASSET_ARGS[@]}" \
  -J "$GEN" \
  -F "$OUT/aapt/resources.ap_" \
  "${EXTRA_ARGS[@]}"
set +x

CFG="$OUT/test-classes/com/android/tools"
mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_merged_assets=$ASSETS
android_resource_apk=$OUT/aapt/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "aapt: app=$APP_PKG, $(( ${#RES_ARGS[@]} / 2 )) res dirs, extra packages: $EXTRA"
