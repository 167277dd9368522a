#!/usr/bin/env bash
# Keys for the news server stand-in (a plain local replacement for the app's news server,
# not the real service): a self-signed certificate for feed-api.example and mterm.example.
# Usage: bash stubs/server/keys.sh OUT_DIR
# Makes OUT_DIR/server.p12 (key pair), OUT_DIR/trust.p12 and OUT_DIR/trust.jks (certificate
# only), all with password "changeit". Files that are already there are kept.
set -euo pipefail
out="${1:?usage: keys.sh OUT_DIR}"
pw=changeit
kt=keytool
[ -n "${JAVA_HOME:-}" ] && [ -x "$JAVA_HOME/bin/keytool" ] && kt="$JAVA_HOME/bin/keytool"
mkdir -p "$out"
if [ ! -f "$out/server.p12" ]; then
  rm -f "$out/trust.p12" "$out/trust.jks" "$out/server.crt"   # a new key needs new trust stores
  "$kt" -genkeypair -alias newsserver -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=feed-api.example, O=News server stand-in" \
    -ext "SAN=DNS:feed-api.example,DNS:mterm.example" \
    -keystore "$out/server.p12" -storetype PKCS12 -storepass "$pw" -keypass "$pw" -noprompt
fi
[ -f "$out/server.crt" ] || "$kt" -exportcert -rfc -alias newsserver -keystore "$out/server.p12" \
  -storetype PKCS12 -storepass "$pw" -file "$out/server.crt"
for t in p12:PKCS12 jks:JKS; do
  f="$out/trust.${t%%:*}"
  [ -f "$f" ] || "$kt" -importcert -noprompt -alias newsserver -file "$out/server.crt" \
    -keystore "$f" -storetype "${t##*:}" -storepass "$pw" 2>&1 | grep -v -i warning || true
done
ls "$out/server.p12" "$out/trust.p12" "$out/trust.jks" >/dev/null
