#!/bin/sh
# Stand-in for the feed server, which can't be had here: serves the static copy of the feed in
# this folder (feed.json, a newer Version and other track titles than the bundled one) on
# 127.0.0.1:8080 with python3's http.server, where strings.xml's str_json_url points.
cd "$(dirname "$0")" && exec python3 -m http.server 8080 --bind 127.0.0.1
