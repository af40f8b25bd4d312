#!/bin/bash
# The second command: compiles every file, in the build or not, and prints the errors per file.
# See build/compile_all.py for its usage.
exec python3 "$(dirname "$0")/compile_all.py" "$@"
