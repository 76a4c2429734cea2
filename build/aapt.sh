#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to target/aars, puts its classes on the class path
# (target/classes) and makes R for the app and each library package, with the resource APK that
# Robolectric loads, using Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/generated-sources/r
res=() pkgs=()
for aar in $t/aars/*.aar; do
  d=${aar%.aar}
  [ -d "$d" ] || unzip -qo "$aar" 'classes.jar' 'res/*' 'AndroidManifest.xml' -d "$d" 2>/dev/null || true
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -x 'META-INF/*' -d $t/classes
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -f "$d/AndroidManifest.xml" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" --auto-add-overlay \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r -F $t/resources.ap_
