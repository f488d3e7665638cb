#!/usr/bin/env bash
# Starts the service's replacement (stubs/) on this machine, then the program in MicroEmulator's
# window (needs a display: DISPLAY set, e.g. under Xvfb). Extra arguments go to MicroEmulator.
set -e
cd "$(dirname "$0")"
mvn -q package -DskipTests
mvn -q dependency:build-classpath -Dmdep.includeScope=provided -Dmdep.outputFile=target/phone.classpath
mkdir -p target/service
java stubs/DigiPackService.java 8080 target/service stubs/countries.txt &
service=$!
trap 'kill $service' EXIT
sleep 2
java -cp "$(cat target/phone.classpath)" org.microemu.app.Main --quit \
    --impl org.microemu.cldc.file.FileSystem "$@" \
    --appclasspath target/digipack.jar digipack.DigiPackMidlet --propertiesjad target/digipack.jad
