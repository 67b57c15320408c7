#!/usr/bin/env bash
# Android resource + AAR step for the plain-Maven build. exec-maven-plugin runs it in
# generate-sources, after maven-dependency-plugin copied the AARs to target/aar/{main,test}.
#
#  1. every AAR is unzipped to target/aar/x/<name>/; its classes.jar (and libs/*.jar) is
#     unzipped into target/classes (test-only AARs, e.g. androidx.test:monitor, into
#     target/test-classes), so kotlinc, javac and surefire see them with no extra class path.
#  2. Debian's aapt compiles src/main/res together with the res/ of every AAR
#     (--auto-add-overlay) against /usr/share/android-framework-res/framework-res.apk and
#     writes R.java for our package and for each AAR package (scripts/aar-r-classes.py) to
#     target/generated-sources/r, and the compiled resources to target/resources.ap_.
#  3. writes com/android/tools/test_config.properties into target/test-classes so that
#     Robolectric (binary resources mode, its default) loads target/resources.ap_.
#
# Needs: apt-get install aapt android-framework-res   (and unzip)
set -euo pipefail

BASE=$(cd "${1:-.}" && pwd)
T=$(mkdir -p "${2:-$BASE/target}" && cd "${2:-$BASE/target}" && pwd)
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST="$BASE/src/main/AndroidManifest.xml"
RES="$BASE/src/main/res"

for tool in aapt unzip; do
  command -v $tool >/dev/null 2>&1 || { echo "android-res.sh: $tool not found (apt-get install aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$FW" ] || { echo "android-res.sh: $FW not found (apt-get install android-framework-res)" >&2; exit 1; }

# ---- 1. unzip AARs, put their classes on the class path ------------------------------
X="$T/aar/x"
rm -rf "$X" && mkdir -p "$X" "$T/classes" "$T/test-classes"
explode() { # <aar> <classes dest>
  local aar=$1 dest=$2 d
  d="$X/$(basename "$aar" .aar)"
  mkdir -p "$d"
  unzip -qo "$aar" -d "$d"
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qo "$jar" -d "$dest" -x 'META-INF/MANIFEST.MF' 'META-INF/versions/*'
  done
}
for aar in "$T"/aar/main/*.aar; do explode "$aar" "$T/classes"; done
for aar in "$T"/aar/test/*.aar; do
  [ -e "$T/aar/main/$(basename "$aar")" ] || explode "$aar" "$T/test-classes"
done

# ---- 2. aapt ---------------------------------------------------------------------------
GEN="$T/generated-sources/r"
rm -rf "$GEN" && mkdir -p "$GEN"
RES_ARGS=()
PKGS=()
for aar in "$T"/aar/main/*.aar; do
  d="$X/$(basename "$aar" .aar)"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
  # an AAR whose code may use R.* needs an R class in its own package
  if [ -n "$pkg" ] && [ -s "$d/R.txt" ]; then PKGS+=("$pkg"); fi
done
[ ${#RES_ARGS[@]} -gt 0 ] && python3 "$BASE/scripts/aar-res-compat.py" $(printf '%s\n' "${RES_ARGS[@]}" | grep -v '^-S$')

aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -S "$RES" "${RES_ARGS[@]}" \
  -I "$FW" \
  -J "$GEN" -F "$T/resources.ap_"
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
python3 "$BASE/scripts/aar-r-classes.py" "$GEN" "$APP_PKG" "${PKGS[@]}"

# ---- 3. Robolectric config --------------------------------------------------------------
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
EOF
echo "android-res.sh: R.java for $(find "$GEN" -name R.java | wc -l) packages; resources in $T/resources.ap_"
