#!/usr/bin/env bash
# The start: builds, starts the server stand-ins in stubs/ on this machine, and runs the app's
# launcher activity under Robolectric (src/test/java/de/zalrinia/amfa/start/AppStart.java),
# printing what the screen shows and saving a PNG of it.
#   tools/start.sh                          the launcher activity, as a tap on the app's icon
#   tools/start.sh 'amfa://tickets/'        a link, as a tap on it
#   tools/start.sh '' type=NEWS,id=12       push extras, as a tap on the notification
set -euo pipefail
cd "$(dirname "$0")/.."
link=${1:-} extras=${2:-}
export MAVEN_OPTS="${MAVEN_OPTS:-} -Xmx6g"
mvn -B -q -ntp test-compile
repo=$(mvn -B -q -Dstyle.color=never help:evaluate -Dexpression=settings.localRepository -DforceStdout | sed "s/\x1b\[[0-9;]*m//g")
mvn -B -q -ntp dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/start.classpath
pids=()
trap 'for p in "${pids[@]}"; do kill "$p" 2>/dev/null || true; done' EXIT
for server in stubs/*/server.py; do
  [ -e "$server" ] || continue
  python3 "$server" >"target/$(basename "$(dirname "$server")").log" 2>&1 & pids+=($!)
done
sleep 1
java -Xmx4g --add-opens java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false -Dmaven.repo.local="$repo" \
  -Djava.library.path=target/native \
  -Damfa.link="$link" -Damfa.extras="$extras" -Damfa.png=target/screen.png \
  -cp "target/test-classes:target/classes:$(cat target/start.classpath)" de.zalrinia.amfa.start.AppStart
