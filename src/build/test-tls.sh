#!/usr/bin/env bash
# Self-signed certificate for the replacement server (stubs/server), naming every host of stubs/server/hosts,
# and a trust store holding it (the test JVM gets -Djavax.net.ssl.trustStore=...).
set -euo pipefail
D=${1:-target/tls}; [ -f $D/truststore.p12 ] && exit 0
mkdir -p $D
san=$(awk '$1=="127.0.0.1"{for(i=2;i<=NF;i++) printf "dns:%s,", $i}' "$(dirname "$0")/../../stubs/server/hosts")ip:127.0.0.1
keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost -ext SAN=$san \
  -keystore $D/server.p12 -storetype PKCS12 -storepass changeit -keypass changeit 2>/dev/null
keytool -exportcert -alias server -keystore $D/server.p12 -storepass changeit -rfc -file $D/server.crt >/dev/null
keytool -importcert -noprompt -alias server -file $D/server.crt -keystore $D/truststore.p12 -storetype PKCS12 -storepass changeit >/dev/null
