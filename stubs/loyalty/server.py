#!/usr/bin/env python3
"""Stand-in for the loyalty / coupon-center server (setting sapServerUrl): the endpoints SapApi calls,
plus the avatar and shop-item images the app loads from the same base URL.

Users, shop items, coupons, history and scan codes come from the JSON files beside this script;
logins and registrations are checked, a login opens a session (cookie JSESSIONID) that expires and
is renewed with the user's app token (auth/token); an expired or unknown session is answered with
error code 901. Points, coupons, history and avatars change in memory for the run.
Run: python3 stubs/loyalty/server.py [--port 8093] [--session-seconds N];
paths are served with or without /ccocs/api.
"""
import argparse
import json
import os
import random
import re
import struct
import threading
import time
import uuid
import zlib
from http.cookies import SimpleCookie
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))


def load(name):
    with open(os.path.join(HERE, name), encoding="utf-8") as f:
        return json.load(f)


USERS_FILE = load("users.json")
SHOP = load("shop.json")
COUPON_FILE = load("coupons.json")
ERRORS = load("errors.json")
STARTED = int(time.time() * 1000)
DAY = 86400000
LOCK = threading.Lock()
SESSION_MS = USERS_FILE["sessionMinutes"] * 60000


def at(spec):
    """Epoch millis of a data-file time ({'days': d} from the server's start)."""
    return None if spec is None else STARTED + int(spec["days"] * DAY)


def now():
    return int(time.time() * 1000)


class Failure(Exception):
    def __init__(self, status, code, info=None, **fields):
        super().__init__(code)
        self.status = status
        self.body = dict({"errorCode": code, "errorMessage": ERRORS[code]}, **fields)
        if info:
            self.body["addInfoList"] = info


# State of the run
USERS = {}
for u in USERS_FILE["users"]:
    user = dict(u, createdAt=at(u["createdAt"]), appToken=None, avatar=None)
    user["account"] = dict(u["account"], birthday=at(u["account"]["birthday"]), createdAt=user["createdAt"])
    USERS[u["uuid"]] = user
ITEMS = {}
for i in SHOP["items"]:
    item = dict(i, validFrom=at(i["validFrom"]), validTo=at(i["validTo"]), createdAt=at(i["createdAt"]))
    item["prices"] = [dict(p, validFrom=at(p["validFrom"]), validTo=at(p["validTo"])) for p in i["prices"]]
    ITEMS[i["uuid"]] = item
COUPONS = {c["uuid"]: dict(c, createdAt=at(c["createdAt"])) for c in COUPON_FILE["coupons"]}
RECEIPTS = [dict(r, date=at(r["date"])) for r in COUPON_FILE["receipts"]]
SCANS = []                      # (barcode, user uuid)
SESSIONS = {}                   # session id -> {"user", "createdAt", "expiresAt"}


def open_session(user):
    sid = uuid.uuid4().hex.upper()
    SESSIONS[sid] = {"user": user["uuid"], "createdAt": now(), "expiresAt": now() + SESSION_MS}
    return sid


def session_dto(sid):
    s = SESSIONS[sid]
    return {"sessionId": sid, "createdAt": s["createdAt"], "expiresAt": s["expiresAt"]}


def user_dto(user, sid=None):
    account = user["account"]
    dto = {"uuid": user["uuid"], "publicId": user["publicId"], "userName": user["userName"],
           "appToken": user["appToken"], "state": user["state"], "createdAt": user["createdAt"],
           "modifiedAt": user.get("modifiedAt", user["createdAt"]),
           "account": {"uuid": account["uuid"], "firstName": account["firstName"], "lastName": account["lastName"],
                       "birthday": account.get("birthday"), "createdAt": account["createdAt"],
                       "modifiedAt": account.get("modifiedAt", account["createdAt"])}}
    if sid:
        dto["session"] = session_dto(sid)
    return dto


def login_response(user):
    """A new session for the user; the app token stays the user's until the next login."""
    sid = open_session(user)
    return {"session": session_dto(sid), "user": user_dto(user, sid)}, sid


def check_login(body, provider):
    name, secret = (body.get("userName") or "").strip().lower(), body.get("secret") or ""
    user = next((u for u in USERS.values() if u["userName"].lower() == name and u["provider"] == provider), None)
    if user is None or user["secret"] != secret:
        raise Failure(401, "600")
    if user["state"] != "ACTIVE":
        raise Failure(403, "601")
    user["appToken"] = uuid.uuid4().hex
    return login_response(user)


def register(body):
    required = ["email", "emailCheck", "secret", "secretCheck", "firstName", "lastName", "street", "houseNo",
                "zipCode", "city", "country", "salutation"]
    missing = [f for f in required if not (body.get(f) or "").strip()]
    if missing:
        raise Failure(400, "662", missing)
    email = body["email"].strip()
    if not re.fullmatch(r"[^@\s]+@[^@\s]+\.[^@\s]+", email):
        raise Failure(400, "665")
    if email.lower() != body["emailCheck"].strip().lower():
        raise Failure(400, "666")
    if body["secret"] != body["secretCheck"]:
        raise Failure(400, "667")
    if len(body["secret"]) < 8:
        raise Failure(400, "668")
    if any(u["userName"].lower() == email.lower() and u["state"] == "ACTIVE" for u in USERS.values()):
        raise Failure(409, "669")
    zip_code, city, street = body["zipCode"].strip(), body["city"].strip(), body["street"].strip()
    known = [a for a in USERS_FILE["addresses"] if a["countryCode"] == body["country"].strip().upper()]
    if known:
        by_zip = [a for a in known if str(a["postalCode"]) == zip_code]
        if not by_zip:
            suggestions = [a for a in known if a["city"].lower() == city.lower() or a["street"].lower() == street.lower()]
            raise Failure(400, "670", zip="not_found", addressSuggestions=[
                dict(a, streetNumber=body["houseNo"], additionalInformation=body.get("additionalAddressInfo") or "")
                for a in suggestions])
        if all(a["city"].lower() != city.lower() for a in by_zip):
            raise Failure(400, "670", city="changed", addressSuggestions=[
                dict(a, streetNumber=body["houseNo"], additionalInformation=body.get("additionalAddressInfo") or "")
                for a in by_zip])
    user_id = str(uuid.uuid4())
    user = {"uuid": user_id, "publicId": str(100000 + len(USERS) + 1), "userName": email, "secret": body["secret"],
            "provider": "ticketing", "state": "ACTIVE", "points": USERS_FILE["startPoints"], "createdAt": now(),
            "appToken": uuid.uuid4().hex, "avatar": None,
            "account": {"uuid": str(uuid.uuid4()), "firstName": body["firstName"].strip(),
                        "lastName": body["lastName"].strip(), "birthday": None, "createdAt": now(),
                        "salutation": body["salutation"], "address": {k: body.get(k) for k in (
                            "street", "houseNo", "zipCode", "city", "country", "additionalAddressInfo")}}}
    USERS[user_id] = user
    return login_response(user)


def renew(body):
    user = USERS.get(body.get("id") or "")
    if user is None or not user["appToken"] or user["appToken"] != body.get("appToken") or user["state"] != "ACTIVE":
        raise Failure(401, "902")
    return login_response(user)


def current_price(item, moment):
    return next((p for p in item["prices"] if p["validFrom"] <= moment <= p["validTo"]), None)


def coupon_dto(c):
    return {"uuid": c["uuid"], "shopItemUuid": c["shopItemUuid"], "code": c["code"], "status": c["status"],
            "validFrom": c.get("validFrom", c["createdAt"]),
            "validTo": c.get("validTo", min(ITEMS[c["shopItemUuid"]]["validTo"], c["createdAt"] + SHOP["couponDays"] * DAY)),
            "createdAt": c["createdAt"], "modifiedAt": c.get("modifiedAt", c["createdAt"])}


def item_dto(item, user):
    return {"uuid": item["uuid"], "publicId": item["publicId"], "status": item["status"], "title": item["title"],
            "description": item["description"], "validFrom": item["validFrom"], "validTo": item["validTo"],
            "maxForSaleQuantity": item["maxForSaleQuantity"], "leftForSaleQuantity": item["leftForSaleQuantity"],
            "maxPerAccountQuantity": item["maxPerAccountQuantity"], "type": item["type"],
            "createdAt": item["createdAt"], "modifiedAt": item.get("modifiedAt", item["createdAt"]),
            "prices": [{"uuid": p["uuid"], "shopItemUuid": item["uuid"], "value": p["value"], "validFrom": p["validFrom"],
                        "validTo": p["validTo"], "createdAt": item["createdAt"], "modifiedAt": item["createdAt"]}
                       for p in item["prices"]],
            "userCoupons": [coupon_dto(c) for c in COUPONS.values()
                            if c["user"] == user["uuid"] and c["shopItemUuid"] == item["uuid"]]}


def sort_key(field):
    descending = field.startswith("-")
    field = field.lstrip("-+") or "publicId"
    return (lambda d: (d.get(field) is None, d.get(field) if not isinstance(d.get(field), str) or not d.get(field).isdigit()
                       else int(d.get(field)))), descending


def page(rows, query):
    limit = int(query.get("limit", ["20"])[0] or 20)
    offset = int(query.get("offset", ["0"])[0] or 0)
    key, descending = sort_key(query.get("order", [""])[0])
    rows = sorted(rows, key=key, reverse=descending)
    return {"overAllCount": len(rows), "offset": offset, "limit": limit, "resultList": rows[offset:offset + limit]}


def shop_items(user, query):
    moment = now()
    wanted = query.get("filter", [None])[0]
    with_prizes = query.get("predictionGame", ["false"])[0] == "true"
    since = int(query.get("newItemsSince", ["0"])[0] or 0)
    rows = []
    for item in ITEMS.values():
        mine = any(c["user"] == user["uuid"] and c["shopItemUuid"] == item["uuid"] for c in COUPONS.values())
        offered = item["status"] == "ACTIVE" and item["validFrom"] <= moment <= item["validTo"]
        prize = item["type"] != "APP"
        if wanted == "bought":
            keep = mine
        elif wanted is None:                      # the match-day prizes
            keep = offered and item["type"] == "COMP_COUPON"
        elif wanted == "new":
            keep = offered and item["createdAt"] >= since and (with_prizes or not prize)
        else:                                     # competitionSeason: everything offered
            keep = offered and (with_prizes or not prize)
        if keep:
            rows.append(item_dto(item, user))
    return page(rows, query)


def add_receipt(user, kind, action, points, title, description, ref):
    RECEIPTS.append({"uuid": str(uuid.uuid4()), "user": user["uuid"], "type": kind, "action": action,
                     "pointValue": points, "value": str(points), "title": title, "description": description,
                     "idRef": ref, "date": now()})


def receipt_dto(r, number):
    return {"uuid": r["uuid"], "id": str(number), "type": r["type"], "value": r["value"], "pointValue": r["pointValue"],
            "title": r["title"], "description": r["description"], "idRef": r["idRef"], "action": r["action"],
            "date": r["date"], "createdAt": r["date"], "createdBy": "loyalty", "modifiedAt": r["date"], "modifiedBy": "loyalty"}


def history(user, query):
    wanted = query.get("filter", ["loyalty"])[0]
    kinds = ("RECEIPT",) if wanted == "receipt" else ("POINTS", "COUPON", "TICKET_EVENT", "VLA_ACCOUNT")
    rows = [receipt_dto(r, i + 1) for i, r in enumerate(RECEIPTS) if r["user"] == user["uuid"] and r["type"] in kinds]
    return page(rows, query)


def buy(user, item_id, quantity):
    item = ITEMS.get(item_id)
    if item is None:
        raise Failure(404, "701")
    moment = now()
    price = current_price(item, moment)
    if item["type"] != "APP" or item["status"] != "ACTIVE" or not item["validFrom"] <= moment <= item["validTo"] \
            or price is None or quantity < 1 or item["leftForSaleQuantity"] < quantity:
        raise Failure(409, "702")
    held = sum(1 for c in COUPONS.values() if c["user"] == user["uuid"] and c["shopItemUuid"] == item_id
               and c["status"] in ("VALID", "REDEEMED"))
    if held + quantity > item["maxPerAccountQuantity"]:
        raise Failure(409, "704")
    cost = price["value"] * quantity
    if user["points"] < cost:
        raise Failure(409, "703")
    user["points"] -= cost
    item["leftForSaleQuantity"] -= quantity
    for _ in range(quantity):
        coupon_id = str(uuid.uuid4())
        code = "%s-%04d" % (item["publicId"], random.randrange(10000))
        COUPONS[coupon_id] = {"uuid": coupon_id, "user": user["uuid"], "shopItemUuid": item_id, "code": code,
                              "status": "VALID", "pricePaid": price["value"], "createdAt": moment}
        add_receipt(user, "COUPON", "PURCHASE_COUPON", -price["value"], item["title"], "Coupon " + code, coupon_id)
    return {"points": user["points"]}


def give_back(user, coupon_id):
    coupon = COUPONS.get(coupon_id)
    if coupon is None or coupon["user"] != user["uuid"]:
        raise Failure(404, "705")
    if coupon["status"] != "VALID" or coupon_dto(coupon)["validTo"] < now():
        raise Failure(409, "706")
    coupon["status"], coupon["modifiedAt"] = "RETURNED", now()
    item = ITEMS[coupon["shopItemUuid"]]
    item["leftForSaleQuantity"] += 1
    user["points"] += coupon["pricePaid"]
    add_receipt(user, "COUPON", "RETURN_COUPON", coupon["pricePaid"], item["title"], "Coupon " + coupon["code"], coupon_id)
    return {"points": user["points"]}


def scan(user, barcode):
    rule = next((c for c in COUPON_FILE["codes"] if c["barcode"] == barcode), None)
    if rule is None:
        rule = next((dict(p, maxScans=1) for p in COUPON_FILE["patterns"] if re.fullmatch(p["regex"], barcode)), None)
    if rule is None:
        raise Failure(404, "710")
    if (barcode, user["uuid"]) in SCANS or sum(1 for code, _ in SCANS if code == barcode) >= rule["maxScans"]:
        raise Failure(409, "711")
    SCANS.append((barcode, user["uuid"]))
    user["points"] += rule["points"]
    add_receipt(user, "POINTS", "ADD_POINTS", rule["points"], rule["title"], "Code " + barcode, barcode)
    return {"accountScanItemUuid": RECEIPTS[-1]["uuid"], "pointValue": rule["points"], "confirmationState": "CONFIRMED"}


def file_part(content_type, body):
    """The bytes and type of the multipart part named 'file'."""
    boundary = re.search(r'boundary="?([^";]+)"?', content_type or "")
    if not boundary:
        return None
    for part in body.split(b"--" + boundary.group(1).encode("latin-1")):
        head, _, data = part.partition(b"\r\n\r\n")
        if b'name="file"' in head:
            kind = re.search(rb"Content-Type:\s*([^\r\n]+)", head, re.I)
            return (kind.group(1).decode("latin-1") if kind else "application/octet-stream"), data[:-2] if data.endswith(b"\r\n") else data
    return None


def png(width, height, rgb):
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xffffffff)
    row = b"\x00" + bytes(rgb) * width
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(row * height)) + chunk(b"IEND", b""))


def avatar(user_id):
    user = USERS.get(user_id)
    if user and user["avatar"]:
        return user["avatar"]
    rng = random.Random(user_id)
    return "image/png", png(96, 96, [rng.randint(60, 200) for _ in range(3)])


def session_user(cookie_header):
    cookie = SimpleCookie()
    try:
        cookie.load(cookie_header or "")
    except Exception:
        pass
    sid = cookie["JSESSIONID"].value if "JSESSIONID" in cookie else None
    session = SESSIONS.get(sid)
    if session is None or session["expiresAt"] < now() or USERS[session["user"]]["state"] != "ACTIVE":
        raise Failure(401, "901")
    return USERS[session["user"]], sid


def route(method, path, query, body, raw, headers):
    """Returns (status, payload, session id to set); payload is JSON-able or (content type, bytes)."""
    if method == "POST" and path in ("auth/identityProviders/ticketing/login", "auth"):
        payload, sid = check_login(body, "ticketing" if path != "auth" else "local")
        return 200, payload, sid
    if method == "POST" and path == "ticketingaccount":
        payload, sid = register(body)
        return 200, payload, sid
    if method == "POST" and path == "auth/token":
        payload, sid = renew(body)
        return 200, payload, sid
    m = re.fullmatch(r"users/([^/]+)/avatar", path)
    if method == "GET" and m:
        return 200, avatar(m.group(1)), None
    m = re.fullmatch(r"shop/items/([^/]+)/image", path)
    if method == "GET" and m:
        item = ITEMS.get(m.group(1))
        if item is None:
            raise Failure(404, "701")
        width = max(1, min(1600, int(query.get("width", ["300"])[0] or 300)))
        return 200, ("image/png", png(width, max(1, width // 2), item["colour"])), None

    user, _ = session_user(headers.get("Cookie"))
    if method == "GET" and path == "users":
        return 200, user_dto(user), None
    if method == "DELETE" and path == "users":
        user["state"], user["appToken"] = "DELETED", None
        for sid in [s for s, v in SESSIONS.items() if v["user"] == user["uuid"]]:
            del SESSIONS[sid]
        return 200, {}, None
    if path == "users/avatar":
        if method == "GET":
            return 200, avatar(user["uuid"]), None
        if method == "POST":
            part = file_part(headers.get("Content-Type"), raw)
            if not part or not part[1]:
                raise Failure(400, "662", ["file"])
            user["avatar"] = part
            return 204, None, None
    if method == "GET" and path == "loyalty/points":
        return 200, {"points": user["points"]}, None
    if method == "GET" and path == "shop/items":
        return 200, shop_items(user, query), None
    m = re.fullmatch(r"shop/items/([^/]+)", path)
    if method == "GET" and m:
        item = ITEMS.get(m.group(1))
        if item is None:
            raise Failure(404, "701")
        return 200, item_dto(item, user), None
    m = re.fullmatch(r"shop/items/([^/]+)/purchase", path)
    if method == "POST" and m:
        return 200, buy(user, m.group(1), int(query.get("quantity", ["1"])[0] or 1)), None
    m = re.fullmatch(r"loyalty/scan/(.+)", path)
    if method == "POST" and m:
        return 200, scan(user, m.group(1)), None
    if method == "GET" and path == "history":
        return 200, history(user, query), None
    m = re.fullmatch(r"loyalty/coupons/([^/]+)/return", path)
    if method == "POST" and m:
        return 200, give_back(user, m.group(1)), None
    return 404, {"errorCode": "404", "errorMessage": "not found: %s %s" % (method, path)}, None


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def handle_request(self, method):
        url = urlsplit(self.path)
        path = unquote(re.sub(r"^/(ccocs/)?(api/)?", "", re.sub("/+", "/", url.path)).rstrip("/"))
        raw = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        try:
            body = json.loads(raw.decode("utf-8")) if raw and "json" in (self.headers.get("Content-Type") or "") else {}
        except ValueError:
            body = {}
        sid = None
        try:
            with LOCK:
                status, payload, sid = route(method, path, parse_qs(url.query), body if isinstance(body, dict) else {},
                                             raw, self.headers)
        except Failure as e:
            status, payload = e.status, e.body
        except Exception as e:  # a fault of this stand-in: answer 500 and go on
            self.log_error("%r", e)
            status, payload = 500, {"errorCode": "500", "errorMessage": repr(e)}
        if isinstance(payload, tuple):
            kind, data = payload
        else:
            kind, data = "application/json; charset=utf-8", b"" if payload is None else json.dumps(payload, ensure_ascii=False).encode("utf-8")
        self.send_response(status)
        if sid:
            self.send_header("Set-Cookie", "JSESSIONID=%s; Path=/; HttpOnly" % sid)
        if status != 204:
            self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        self.handle_request("GET")

    def do_POST(self):
        self.handle_request("POST")

    def do_DELETE(self):
        self.handle_request("DELETE")


def main():
    global SESSION_MS
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--port", type=int, default=8093)
    parser.add_argument("--session-seconds", type=int, help="session length (default: sessionMinutes of users.json)")
    args = parser.parse_args()
    if args.session_seconds:
        SESSION_MS = args.session_seconds * 1000
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("loyalty stand-in on http://127.0.0.1:%d/" % args.port, flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
