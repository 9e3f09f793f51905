#!/usr/bin/env bash
# Starts, after `mvn package`:
#   bash run.sh [FILE.jad] [OPTION...] the game in a MicroEmulator window (target/Stalingrad.jad by
#                                      default), with emulator options such as --resizableDevice 220 176
#   bash run.sh radio                  BlueCove's emulated Bluetooth radio, for two phones
#   bash run.sh ratings [PORT] [--update LINK VERSION SIZE]   the ratings stand-in (port 8080)
# The game finds the radio on port 8090 and the ratings stand-in as its HTTP proxy on RATINGS_PORT.
cd "$(dirname "$0")" || exit 1
cp="target/classes:$(cat target/classpath.txt)"
case "$1" in
	radio) exec java -cp "$cp" com.intel.bluetooth.emu.EmuServer --port 8090 ;;
	ratings) shift; exec java -cp "$cp" RatingsServer "$@" ;;
esac
jad=target/Stalingrad.jad
case "$1" in *.jad) jad=$1; shift ;; esac
exec java -Dbluecove.stack=emulator -Dbluecove.emu.rmiRegistryHost=localhost -Dbluecove.emu.rmiRegistryPort=8090 \
	-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="${RATINGS_PORT:-8080}" \
	-cp "$cp" org.microemu.app.Main --appclassloader system "$@" --propertiesjad "$jad" Stalingrad
