#!/usr/bin/env bash
# Runs K2JVMCompiler (kotlin-compiler-embeddable) unless the output is newer than every source and layout.
# Usage: kotlinc.sh COMPILER_CP OUT_DIR CLASSPATH ARGS... SOURCE_DIRS (after --)
set -euo pipefail
COMPILER_CP=$1 OUT=$2 CP=$3; shift 3
args=(); while [ "$1" != -- ]; do args+=("$1"); shift; done; shift
stamp=$OUT/.compiled
# R.java is written anew by every build: the layouts and the sources decide
if [ -f "$stamp" ] && [ -z "$(find "$@" src/main stubs/android -path "*/generated-sources" -prune -o -newer "$stamp" -print -quit)" ]; then echo "kotlin: $OUT is up to date"; exit 0; fi
rm -rf "$OUT"; mkdir -p "$OUT"
java -Xmx3g -cp "$COMPILER_CP" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 1.8 -nowarn \
  -Xnullability-annotations=@android.annotation:warn "${args[@]}" -cp "$CP" -d "$OUT" "$@"
touch "$stamp"
