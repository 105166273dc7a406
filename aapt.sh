#!/bin/bash
# generates R.java for the app and every AAR with resources, and the resource APK Robolectric reads
set -e
cd "$(dirname "$0")"
T=target
rm -rf $T/aar; mkdir -p $T/aar $T/classes $T/generated-sources/r
for a in $T/aars/*.aar; do n=$(basename $a .aar); mkdir -p $T/aar/$n; (cd $T/aar/$n && unzip -qo ../../aars/$n.aar); for j in $T/aar/$n/classes.jar $T/aar/$n/libs/*.jar; do [ -f "$j" ] && (cd $T/classes && unzip -qo "../aar/$n/${j#$T/aar/$n/}" -x 'META-INF/*' 2>/dev/null || true); done; done
res=(-S src/main/res)
pkgs=()
for d in $T/aar/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A $d/res)" ]; then res+=(-S "$d/res"); fi
  if [ -f "$d/AndroidManifest.xml" ]; then p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); [ -n "$p" ] && pkgs+=("$p"); fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$extra" -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.oblato.quanshanglianmeng
P
