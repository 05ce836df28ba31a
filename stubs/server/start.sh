#!/usr/bin/env bash
# Stand-in replacement for the app's back-end: compiles the server, makes its certificate if missing, runs it in the foreground.
# Usage: stubs/server/start.sh [keystore.p12]   (default stubs/server/target/server.p12, store password changeit;
# pass the build's target/tls/server.p12 to serve with the certificate the app's trust store already holds)
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
ks=$(realpath -m "${1:-$here/target/server.p12}")
cd "$here"
mkdir -p target/classes
javac -d target/classes $(find src -name '*.java')
if [ ! -f "$ks" ]; then
  mkdir -p "$(dirname "$ks")"
  san=$(awk '$1=="127.0.0.1"{for(i=2;i<=NF;i++) printf "dns:%s,", $i}' hosts)ip:127.0.0.1
  keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost -ext SAN=$san \
    -keystore "$ks" -storetype PKCS12 -storepass changeit -keypass changeit 2>/dev/null
  keytool -exportcert -alias server -keystore "$ks" -storepass changeit -rfc -file "${ks%.p12}.crt"
fi
exec java -cp target/classes server.ReplacementServer data "$ks" changeit
