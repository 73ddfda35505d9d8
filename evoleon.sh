#!/bin/sh
# Starts Evoleon LE from the repository root, as the README says. The configuration's
# "application launch path" names this script, so a restart of the program comes back through it.
cd "$(dirname "$0")" || exit 1
PATH="$PWD/stubs/windows-shell:$PATH" exec mvn -B -q compile exec:java
