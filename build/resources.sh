#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that the dependency plugin copied, makes R and
# the resource APK with Debian's aapt, writes Robolectric's test_config.properties, and makes the
# TLS key of the theme server stand-in (stubs/server) with a trust store and hosts file for tests.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
res=(-S src/main/res)
pkgs=()
for aar in "$T"/aars/app/*.aar "$T"/aars/test/*.aar; do
  d=${aar%.aar}
  out=$T/classes
  case $aar in "$T"/aars/test/*) out=$T/test-classes ;; esac
  rm -rf "$d" && unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out" && rm -rf "$out/META-INF"
  done
  if [ "$out" = "$T/classes" ]; then
    [ -d "$d/res" ] && res+=(-S "$d/res")
    [ -s "$d/R.txt" ] && pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
  fi
done
mkdir -p "$T/generated-sources/r" "$T/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.zennolix.fingerprint.sensor.pattern.lock
PROPS
tls=$T/tls
if [ ! -f "$tls/trust.p12" ]; then
  mkdir -p "$tls"
  keytool -genkeypair -alias themes -keyalg RSA -keysize 2048 -validity 3650 -dname CN=themes.example \
    -ext SAN=dns:themes.example -keystore "$tls/server.p12" -storetype PKCS12 -storepass changeit
  keytool -exportcert -alias themes -keystore "$tls/server.p12" -storepass changeit -file "$tls/server.cer"
  keytool -importcert -noprompt -alias themes -file "$tls/server.cer" -keystore "$tls/trust.p12" \
    -storetype PKCS12 -storepass changeit
  printf '127.0.0.1 themes.example\n127.0.0.1 localhost\n' > "$tls/hosts"
fi
