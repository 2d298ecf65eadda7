#!/usr/bin/env bash
# The start: runs ApplicationHiltApp and MainActivity under Robolectric (src/test/.../StartMain.kt)
# with the stand-in server on loopback port 3066 and Debian's stockfish as the engine; prints the
# texts of the first screen and writes its picture to target/start-screen.png.
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target
python3 stubs/server.py --port 3066 > target/stand-in-server.log 2>&1 &
server=$!
trap 'kill $server' EXIT
bash tools/build.sh test -Dtest=StartMain -Dsurefire.failIfNoSpecifiedTests=false
sed -n '/^First screen texts:/,/^Screenshot:/p' target/surefire-reports/com.belvador.chessscanner.StartMain-output.txt
