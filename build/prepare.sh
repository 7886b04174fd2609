#!/bin/sh
# Run by Maven in generate-sources: makes R and the resource package with Debian's aapt, builds the JNI
# replacement in stubs/native, and puts the classes of the support library's AARs into target/classes.
set -e
cd "$(dirname "$0")/.."
T=${1:-$PWD/target}
mkdir -p "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools" "$T/native"

ASSETS=""
[ -d src/main/assets ] && ASSETS="-A src/main/assets"
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res $ASSETS \
    -I /usr/share/android-framework-res/framework-res.apk -F "$T/resources.ap_" \
    --extra-packages com.huawei.android.multiscreen.dlna.sdk
# the project has its own com.huawei.pad.elife.Manifest
rm -f "$T/generated-sources/r/com/huawei/pad/elife/Manifest.java"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.huawei.pad.elife
EOF

if [ -f stubs/native/Makefile ]; then
    make -s -C stubs/native OUT="$T/native"
fi

if [ ! -f "$T/aars/.done" ]; then
    mkdir -p "$T/aars/tmp"
    for a in "$T"/aars/*.aar; do
        (cd "$T/aars/tmp" && rm -f classes.jar && jar xf "$a" classes.jar && cd "$T/classes" && jar xf "$T/aars/tmp/classes.jar")
    done
    rm -rf "$T/classes/META-INF"
    (cd "$T/aars/tmp" && rm -f classes.jar && jar xf "$T"/test-aars/monitor-*.aar classes.jar && mv classes.jar "$T/test-aars/monitor-classes.jar")
    touch "$T/aars/.done"
fi
