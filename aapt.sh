#!/bin/bash
# Called by Maven (generate-sources): puts the AARs' classes on the class paths,
# makes com.jaldavan.zaaa.R and the binary resource package that Robolectric reads.
# $1 target dir, $2 classes dir, $3 test-classes dir, $4 generated sources dir
set -e
target=$1 classes=$2 testclasses=$3 gen=$4
mkdir -p src/main/assets "$gen" "$classes" "$testclasses" "$target/aapt/com/android/tools"
# the key of the local NPF server stand-ins (stubs/java/npf), which speak https
[ -f "$testclasses/npf-standin.p12" ] || keytool -genkeypair -noprompt -alias standin -keyalg RSA -keysize 2048 \
    -validity 3650 -dname CN=127.0.0.1 -ext san=ip:127.0.0.1 -storetype PKCS12 \
    -keystore "$testclasses/npf-standin.p12" -storepass standin -keypass standin
for a in support-compat:"$classes" support-core-utils:"$classes" monitor:"$testclasses"; do
    (cd "$target/aar" && jar xf "${a%%:*}.aar" classes.jar && cd "${a#*:}" && jar xf "$target/aar/classes.jar")
done
aapt package -f -m --auto-add-overlay --min-sdk-version 23 -M src/main/AndroidManifest.xml -S src/main/res \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$target/aapt/resources.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_merged_assets=%s\n' \
    "$PWD/src/main/AndroidManifest.xml" "$target/aapt/resources.ap_" "$PWD/src/main/assets" \
    > "$target/aapt/com/android/tools/test_config.properties"
