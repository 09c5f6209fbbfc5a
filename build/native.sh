#!/usr/bin/env bash
# Builds the native core librewire.so from src/main/cpp into the folder given, then lists the
# natives declared in core/natives/*JNI.java (and NativeHelper) that the library lacks.
set -euo pipefail
out=$1
[ -f src/main/cpp/Makefile ] || { echo "no src/main/cpp/Makefile yet"; exit 0; }
make -s -C src/main/cpp OUT="$out"
bash src/main/cpp/check-natives.sh "$out/librewire.so" | tail -1
