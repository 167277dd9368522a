#!/usr/bin/env bash
# Starts the news server stand-in (a plain local replacement for the app's news server, not the
# real service) on 127.0.0.1:443 over HTTPS. Usage: bash stubs/server/run.sh [KEYS_DIR]
# Needs root (port 443). Test with:
#   curl --cacert KEYS_DIR/server.crt --resolve feed-api.example:443:127.0.0.1 \
#        'https://feed-api.example/api/v3/handshake?appId=2&deviceId=undefined&lang=en'
set -euo pipefail
dir="$(cd "$(dirname "$0")" && pwd)"
keys="${1:-/tmp/news-stand-in-keys}"
bash "$dir/keys.sh" "$keys"
exec java "$dir/newsserver/NewsServer.java" "$dir" "$keys"
