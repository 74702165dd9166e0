#!/bin/bash
# Unzips the aars, makes R for the app, its libraries and each aar with aapt, packs the resources
# for Robolectric and writes its test_config.properties.
set -e
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar-x $T/generated-sources/r
mkdir -p $T/aar-x $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
RES_ARGS=()
PKGS=com.base.gaom.baselib:com.easemob.redpacketui
for a in $T/aars/*.aar; do
    n=$(basename "$a" .aar)
    unzip -q -o "$a" -d $T/aar-x/$n
    [ -f $T/aar-x/$n/classes.jar ] && unzip -q -o $T/aar-x/$n/classes.jar -d $T/classes
    if [ -d $T/aar-x/$n/res ] && [ -n "$(ls -A $T/aar-x/$n/res)" ]; then
        RES_ARGS+=(-S $T/aar-x/$n/res)
    fi
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $T/aar-x/$n/AndroidManifest.xml | head -1)
    [ -n "$p" ] && PKGS=$PKGS:$p
done
for a in $T/test-aars/*.aar; do
    [ -f "$a" ] || continue
    n=$(basename "$a" .aar)
    unzip -q -o "$a" -d $T/aar-x/test-$n
    [ -f $T/aar-x/test-$n/classes.jar ] && unzip -q -o $T/aar-x/test-$n/classes.jar -d $T/test-classes
done
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" \
    "${ASSETS[@]}" -I $FW -J $T/generated-sources/r --extra-packages $PKGS -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$(pwd)/$T/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
P
