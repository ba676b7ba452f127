#!/bin/sh
# Called by Maven (exec:exec, generate-sources): the sources that are in the build, in one tree
# target/build-src = src/main/java + stubs/android, less the files listed in tools/not-in-build.txt
# (first-commit files that do not compile yet; README.md says why).
set -eu
cd "$(dirname "$0")/.."
rm -rf target/build-src && mkdir -p target/build-src
cp -r src/main/java/. target/build-src/
[ -d stubs/android ] && cp -r stubs/android/. target/build-src/
sed -e 's/#.*//' -e 's/[[:space:]]*$//' tools/not-in-build.txt | while read -r f; do
  [ -n "$f" ] && rm -f "target/build-src/${f#src/main/java/}"
done
exit 0
