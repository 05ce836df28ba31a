#!/usr/bin/env bash
# Starts the program: the replacement server, then the app in Robolectric from a LAUNCHER activity
# (default: the first in the manifest; or name one: ./start.sh SGSSLActivity). Prints the texts of the
# first screen and saves target/start-<Activity>.png.
set -euo pipefail
cd "$(dirname "$0")"
mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false ${1:+-Dstart.activity=$1}
