#!/usr/bin/env bash
# Starts stubs/server on 127.0.0.1:8080, then launches the app in its host (Robolectric) through LaunchExample.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -ntp -o -q test-compile || mvn -B -ntp -q test-compile
GSON="$HOME/.m2/repository/com/google/code/gson/gson/2.8.6/gson-2.8.6.jar"
java -cp "target/test-classes:$GSON" stubs.server.StubServer 8080 &
SERVER=$!
trap 'kill $SERVER 2>/dev/null; wait $SERVER 2>/dev/null || true' EXIT
sleep 1
mvn -B -ntp -o -q surefire:test -Dtest=LaunchExample -Dsurefire.failIfNoSpecifiedTests=false
ls -l target/screenshots/
