#!/usr/bin/env bash
# Stand-in replacement for the app's back-end: compiles the server, makes its certificate if missing, runs it in the foreground.
# Usage: stubs/server/start.sh [tls-dir]   (default stubs/server/target/tls; its server.p12 has store password changeit;
# pass the build's target/tls to serve with the certificate the app's trust store already holds)
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
tls=$(realpath -m "${1:-$here/target/tls}")
cd "$here"
mkdir -p target/classes
javac -d target/classes $(find src -name '*.java')
bash "$here/../../src/build/test-tls.sh" "$tls"
exec java -cp target/classes server.ReplacementServer data "$tls/server.p12" changeit
