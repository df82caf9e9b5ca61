#!/bin/sh
# Links the app's resources with those of its AAR libraries: R sources for every package, a resource apk
# for Robolectric, and the certificate that the stand-in server uses for the hosts in build/hosts.
set -e
T=target
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
RES=""; PKGS="com.selvovel.updatelib"
for a in $T/aar/*.aar; do
  d=${a%.aar}; mkdir -p $d && unzip -qo $a -d $d
  [ -f "$d/classes.jar" ] && (cd $T/classes && unzip -qo "../../$d/classes.jar" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ])
  for j in $d/libs/*.jar; do [ -f "$j" ] && (cd $T/classes && unzip -qo "../../$j" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]); done
  [ -d "$d/res" ] && RES="$RES -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PKGS="$PKGS:$p"
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$PKGS" -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$(pwd)/$T/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_merged_assets=$(pwd)/src/main/assets
P
if [ ! -f $T/stub.p12 ]; then
  names=$(sed -n 's/^127\.0\.0\.1[[:space:]]*//p' build/hosts | tr ' ' '\n' | grep -v '^localhost$' | grep . | sed 's/^/dns:/' | paste -sd, -)
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -keystore $T/stub.p12 -storetype PKCS12 \
    -storepass changeit -keypass changeit -dname CN=stub -ext "SAN=$names" -validity 3650 >/dev/null 2>&1
fi
