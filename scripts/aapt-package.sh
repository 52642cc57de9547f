#!/usr/bin/env bash
# Generates R.java (app package + one R per library package) and the binary resource APK
# that Robolectric loads. Run from the project base dir (Maven does).
# Inputs:  src/main/AndroidManifest.xml, src/main/res, src/main/assets,
#          target/aar-files/{main,test}/*.aar and *.apklib (copied there by maven-dependency-plugin)
# Outputs: target/aars/<aar>/, target/test-aars/<aar>/, target/apklib/pulltorefresh/ (unpacked),
#          target/generated-sources/aapt/**/R.java, target/resources.ap_
set -euo pipefail
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AARS=target/aars
GEN=target/generated-sources/aapt
APK=target/resources.ap_

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

unzip_to() {  # unzip $1 into $2
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"
  else (cd "$2" && jar xf "$OLDPWD/$1"); fi
}
unpack() {  # unpack $1/*.aar into $2/<name>/
  rm -rf "$2"; mkdir -p "$2"
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    unzip_to "$f" "$2/$(basename "$f" .aar)"
  done
}
unpack target/aar-files/main "$AARS"
unpack target/aar-files/test target/test-aars
rm -rf target/apklib; mkdir -p target/apklib
for f in target/aar-files/main/*pulltorefresh*.apklib; do unzip_to "$f" target/apklib/pulltorefresh; done

rm -rf "$GEN"; mkdir -p "$GEN"
res_args=(-S src/main/res)          # app first: leftmost -S wins
pkgs=(com.handmark.pulltorefresh.library)
res_args+=(-S target/apklib/pulltorefresh/res)
for d in $(ls -d "$AARS"/*/ 2>/dev/null | sort); do
  d=${d%/}
  [ -f "$d/AndroidManifest.xml" ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  # a library needs its own R class only if it declares resources (non-empty R.txt)
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)

"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK_RES" -J "$GEN" ${extra:+--extra-packages "$extra"} \
  -F "$APK"
echo "aapt: $(find "$GEN" -name R.java | wc -l) R.java files, $APK $(stat -c %s "$APK") bytes"
