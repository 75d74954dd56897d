#!/usr/bin/env python3
"""Stand-in for the parking occupancy server the home-game screens read
(ParkingApi: GET schnittstelle_sap_belegung -> [{"id", "freeSpaces"}]).

Free spaces are computed per lot from lots.json and the clock: lots fill before the home game
starts (relative to this server's start), stay at their peak during it and empty afterwards.
Run: python3 stubs/parking/server.py [--port 8092] [--shift-minutes M] (M: the game starts M minutes
later, as with the club API stand-in)
"""
import argparse
import json
import os
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, "lots.json"), encoding="utf-8") as f:
    DATA = json.load(f)
STARTED = time.time()


def occupied_share(lot, now):
    """Share of the lot taken at 'now', on the curve around the game."""
    game = DATA["game"]
    minutes = (now - STARTED) / 60.0 - game["startInMinutes"]  # minutes since the game began
    base, peak = lot["baseShare"], lot["peakShare"]
    fill, empty = DATA["fillMinutes"], DATA["emptyMinutes"]
    if minutes < -fill:
        return base
    if minutes < 0:
        return base + (peak - base) * (minutes + fill) / fill
    if minutes < game["lengthMinutes"]:
        return peak
    after = minutes - game["lengthMinutes"]
    if after < empty:
        return peak - (peak - base) * after / empty
    return base


def lot_states(now):
    return [{"id": lot["id"],
             "freeSpaces": max(0, round(lot["capacity"] * (1 - occupied_share(lot, now))))}
            for lot in DATA["lots"]]


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        path = self.path.split("?", 1)[0].rstrip("/")
        if path.endswith("/schnittstelle_sap_belegung"):
            self.reply(200, lot_states(time.time()))
        else:
            self.reply(404, {"error": "not found: " + path})

    def reply(self, status, body):
        raw = json.dumps(body).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(raw)))
        self.end_headers()
        self.wfile.write(raw)


def main():
    global STARTED
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--port", type=int, default=8092)
    parser.add_argument("--shift-minutes", type=int, default=0, help="move the game this much later")
    args = parser.parse_args()
    port = args.port
    STARTED += args.shift_minutes * 60
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("parking stand-in on http://127.0.0.1:%d/" % port, flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
