#!/usr/bin/env bash
# Builds the module and runs every test: starts PostgreSQL, and Xvfb when there is no display.
set -euo pipefail
cd "$(dirname "$0")"
. scripts/postgres.sh
if [ -z "${DISPLAY:-}" ]; then
    Xvfb :91 -screen 0 1280x1024x24 >/dev/null 2>&1 &
    trap 'kill $!' EXIT
    export DISPLAY=:91
    sleep 1
fi
mvn -B test -DargLine="$JAVA_SETTINGS" "$@"
