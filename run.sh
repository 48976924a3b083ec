#!/usr/bin/env bash
# The project's one entry point (README): `bash run.sh test` builds and runs the tests.
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res
fi
case "${1:-test}" in
  test) mvn -B test ;;
  # The app from its launcher (or the activity named), the server stand-in in-process on port 18080.
  start) mvn -B -q test -Dtest=StartLauncher -Dsurefire.failIfNoSpecifiedTests=false \
           -Dstart.activity="${2:-}" -Dstart.port="${START_PORT:-18080}" ;;
  *) echo "usage: bash run.sh test | bash run.sh start [ActivityClass]" >&2; exit 2 ;;
esac
