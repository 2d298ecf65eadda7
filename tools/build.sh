#!/usr/bin/env bash
# Builds the app and runs Maven with the given goals (default: test).
# tools/prepare.py readies the AAR classes, the resource table and the source list first.
set -euo pipefail
cd "$(dirname "$0")/.."
python3 tools/prepare.py
exec mvn -B "${@:-test}"
