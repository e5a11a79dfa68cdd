#!/usr/bin/env python3
"""Stand-in for the markets API server, which can't be reached here: answers
GET /api/v3/coins/markets on 127.0.0.1 from a JSON file of coins in the API's own shape,
applying order (market_cap_desc or market_cap_asc), per_page, page and sparkline.

    python3 stubs/markets_stub.py stubs/coins.json 8089

The app is pointed at it with the system property crypto.api.url=http://127.0.0.1:8089/api/v3/
"""
import json
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlparse


def markets(coins, query):
    """Returns (status, answer) for one request's query values."""
    order = query.get("order", "market_cap_desc")
    if order not in ("market_cap_desc", "market_cap_asc"):
        return 400, {"error": "invalid order"}
    try:
        per_page, page = int(query.get("per_page", 100)), int(query.get("page", 1))
    except ValueError:
        return 400, {"error": "invalid per_page or page"}
    ordered = sorted(coins, key=lambda coin: coin.get("market_cap") or 0, reverse=order == "market_cap_desc")
    start = (max(page, 1) - 1) * per_page
    answer = ordered[start:start + max(per_page, 0)]
    if query.get("sparkline") != "true":
        answer = [{k: v for k, v in coin.items() if k != "sparkline_in_7d"} for coin in answer]
    return 200, answer


def main(path, port):
    with open(path, encoding="utf-8") as f:
        coins = json.load(f)

    class Handler(BaseHTTPRequestHandler):
        def do_GET(self):
            url = urlparse(self.path)
            if url.path.rstrip("/") == "/api/v3/coins/markets":
                status, answer = markets(coins, {k: v[0] for k, v in parse_qs(url.query).items()})
            else:
                status, answer = 404, {"error": "not found"}
            body = json.dumps(answer).encode()
            self.send_response(status)
            self.send_header("Content-Type", "application/json")
            self.send_header("Content-Length", str(len(body)))
            self.end_headers()
            self.wfile.write(body)

    HTTPServer(("127.0.0.1", port), Handler).serve_forever()


if __name__ == "__main__":
    main(sys.argv[1], int(sys.argv[2]))
