#!/bin/bash
# Usage: check-natives.sh <path to librewire.so>
# Prints every native method declared in src/main/java/core/natives/*JNI.java and
# core/misc/NativeHelper.java whose JNI symbol the library does not export, then
# "missing natives: N".
set -euo pipefail
lib=${1:?usage: check-natives.sh <librewire.so>}
here=$(cd "$(dirname "$0")" && pwd)
java=$(cd "$here/../java" && pwd)

exported=$(nm -D --defined-only "$lib" | awk '{print $NF}' | grep '^Java_' | sort -u)

# JNI short names: Java_<package/class with / -> _>_<method>, "_" escaped as "_1".
mangle() { printf '%s' "$1" | sed 's/_/_1/g; s/[\/.]/_/g'; }

missing=0
for file in "$java"/core/natives/*JNI.java "$java"/core/misc/NativeHelper.java; do
	[ -f "$file" ] || continue
	rel=${file#"$java"/}
	cls=${rel%.java}
	# method names of native declarations (a declaration may span lines up to its "(")
	for method in $(tr '\n' ' ' < "$file" | grep -oE '\bnative\b[^;(]*\(' | sed -E 's/.*[[:space:]]([A-Za-z_$][A-Za-z0-9_$]*)[[:space:]]*\($/\1/'); do
		symbol="Java_$(mangle "$cls")_$(mangle "$method")"
		if ! grep -qxF "$symbol" <<<"$exported"; then
			echo "$cls.$method"
			missing=$((missing + 1))
		fi
	done
done
echo "missing natives: $missing"
