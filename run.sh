#!/usr/bin/env bash
# The project's one entry point (README): `bash run.sh test` builds and runs the tests.
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res
fi
case "${1:-test}" in
  test) mvn -B test ;;
  *) echo "usage: bash run.sh test" >&2; exit 2 ;;
esac
