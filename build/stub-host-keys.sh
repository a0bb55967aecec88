#!/usr/bin/env bash
# Makes the stub web host's TLS key and a trust store holding its certificate, both under
# target/ and never committed. Usage: stub-host-keys.sh <folder> <password>
set -euo pipefail
dir=$1
pass=$2
[ -e "$dir/truststore.p12" ] && exit 0
mkdir -p "$dir"
keytool -genkeypair -alias stubhost -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=api.gallery.example" \
  -ext "SAN=dns:api.gallery.example,dns:gallery-site.example,dns:api.gallery-site.example,dns:localhost,ip:127.0.0.1" \
  -keystore "$dir/server.p12" -storetype PKCS12 -storepass "$pass" -keypass "$pass"
keytool -exportcert -alias stubhost -keystore "$dir/server.p12" -storepass "$pass" \
  -file "$dir/stubhost.cer"
keytool -importcert -noprompt -alias stubhost -file "$dir/stubhost.cer" \
  -keystore "$dir/truststore.p12" -storetype PKCS12 -storepass "$pass"
