#!/usr/bin/env python3
"""Stand-in for the payment back end the token SDK (at.privatra.sdk.token) talks to.

Written for this project from the SDK's requests; it is not the vendor's service. HTTPS on
127.0.0.1 with the certificate in this folder (issued by the CA the SDK bundles as
res/raw/privatra_*_ca_cert). Data: data.json (legal document, merchants, the cards a new wallet
gets, tutorial; merchants with their suggestion texts). State (clients, wallets, merchant transactions, orders) lives in memory for the run.

Endpoints (JSON; errors as {"errors": [{"code": ...}]}):
  GET  /v1/legal                          legal document
  POST /v1/clients {csr}                  registers a client: request_id, access_token
  POST /v1/wallet {secret}                creates the wallet of the client (Bearer access token)
  GET  /v1/wallet                         the wallet's cards and URLs
  PUT  /v1/wallet {new_secret, prev_secret}, DELETE /v1/wallet
  GET  /v1/mode_select                    {"signature": false}
  POST /v1/sessions {card_id, ...}        a payment session: online barcode
  POST /v1/ap_sessions {card_id, ...}     the same for the card's second (ap) barcode
  DELETE /v1/cards/<id>                   removes the card from the wallet (404 for a card it lacks)
  POST /v1/qr_code {qr_code, token}       a scanned code: the checkin code of a pending transaction for
                                          the wallet pushes it again as payment_confirmation_request and
                                          answers {"action": "silent"}; any other code answers
                                          {"action": "error", "title", "message", "error_code"}
  GET  /v1/tutorial, GET /v1/wallet/menus, POST /v1/public/telemetry/<a>, GET /v1/public/onboarded_cards_count/<a>
  GET  /v1/wallet/merchant_suggestion     {"data": data.json's merchants as suggestions (id, merchant_name,
                                          merchant_info in the Accept-Language's language, country code, colours)}
  GET  /v1/wallet/merchant_suggestion_banners  {"data": [one banner per merchant, en and de texts]}
  POST /<merchant path>/transaction {privatra_id, amount, ...}       registers a merchant transaction and
                                          pushes it to the wallet as payment_confirmation_request (id,
                                          card_id, order_id = checkin code, amount, currency, merchant_name)
  POST /<merchant path>/transaction/<checkin_code> {privatra_id}     its state (pending/approved/failed)
  POST /v1/orders/approve {code, state}   the wallet approves (state APPROVED) or declines (DECLINED) an
                                          order, any other state is refused (422 invalid_state);
                                          an approval is pushed to the wallet as payment_succeeded
  GET  /socket/websocket?token=<access>   the wallet's push channel (web socket, Phoenix channel
                                          messages [join_ref, ref, topic, event, payload])

Usage: python3 stubs/payment/server.py [--port N]
"""
import argparse
import base64
import hashlib
import json
import os
import secrets
import ssl
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, "data.json"), encoding="utf-8") as f:
    DATA = json.load(f)

LOCK = threading.Lock()
CLIENTS = {}        # access token -> {"client_id", "wallet"}
WALLETS = {}        # privatra id -> {"secret_hash", "cards", "token"}
TRANSACTIONS = {}   # checkin code -> {"merchant", "privatra_id", "state", "transaction_id", "amount"}
SOCKETS = {}        # privatra id -> (handler, write lock) of the open push channel
WS_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11"


def ws_frame(text):
    raw = text.encode()
    if len(raw) < 126:
        header = bytes([0x81, len(raw)])
    elif len(raw) < 65536:
        header = bytes([0x81, 126]) + len(raw).to_bytes(2, "big")
    else:
        header = bytes([0x81, 127]) + len(raw).to_bytes(8, "big")
    return header + raw


def push(privatra_id, event, payload):
    entry = SOCKETS.get(privatra_id)
    if entry is None:
        return
    handler, lock = entry
    message = json.dumps([None, None, "wallet:" + privatra_id, event, payload])
    try:
        with lock:
            handler.wfile.write(ws_frame(message))
            handler.wfile.flush()
    except OSError:
        SOCKETS.pop(privatra_id, None)


def request_confirmation(checkin):
    """Puts a pending merchant transaction to its wallet to confirm."""
    tx = TRANSACTIONS[checkin]
    cards = WALLETS[tx["privatra_id"]]["cards"]
    merchant = DATA["merchants"][tx["merchant"]]
    push(tx["privatra_id"], "payment_confirmation_request", {
        "id": tx["request_id"], "card_id": cards[0]["id"] if cards else None, "order_id": checkin,
        "amount": tx["amount"] or 0, "currency": merchant["currency"], "merchant_name": merchant["name"]})


class PaymentHandler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    _body_read = False  # whether this request's body was read (an error answer reads what is left)

    def log_message(self, fmt, *args):
        pass

    # -- helpers ---------------------------------------------------------------------------------
    def body(self):
        length = int(self.headers.get("Content-Length") or 0)
        raw = self.rfile.read(length) if length and not self._body_read else b""
        self._body_read = True
        try:
            return json.loads(raw) if raw else {}
        except ValueError:
            return {}

    def send(self, status, payload=None):
        raw = b"" if payload is None else json.dumps(payload).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(raw)))
        self.end_headers()
        self.wfile.write(raw)

    def error(self, status, code):
        self.body()
        self.send(status, {"errors": [{"code": code}]})

    def client(self):
        auth = self.headers.get("Authorization", "")
        token = auth[len("Bearer "):] if auth.startswith("Bearer ") else None
        return CLIENTS.get(token), token

    def wallet(self):
        client, _ = self.client()
        if client is None or client.get("wallet") is None:
            return None
        return WALLETS.get(client["wallet"])

    # -- routing ---------------------------------------------------------------------------------
    def route(self, method):
        self._body_read = False
        path = self.path.split("?", 1)[0].rstrip("/")
        parts = [p for p in path.split("/") if p]
        with LOCK:
            if "transaction" in parts and method == "POST":
                return self.merchant_transaction(parts)
            if not parts or parts[0] != "v1":
                return self.error(404, "not_found")
            if method == "DELETE" and parts[1:2] == ["cards"]:
                return self.delete_card("/".join(parts[2:]))
            key = (method, "/".join(parts[1:3]))
            handler = {
                ("GET", "legal"): self.legal,
                ("POST", "clients"): self.register_client,
                ("POST", "wallet"): self.create_wallet,
                ("GET", "wallet"): self.get_wallet,
                ("PUT", "wallet"): self.update_secret,
                ("DELETE", "wallet"): self.delete_wallet,
                ("GET", "mode_select"): lambda: self.send(200, {"signature": False}),
                ("POST", "sessions"): self.session,
                ("POST", "ap_sessions"): self.session,
                ("GET", "tutorial"): lambda: self.send(200, DATA["tutorial"]),
                ("GET", "wallet/menus"): self.menus,
                ("GET", "wallet/merchant_suggestion"): self.merchant_suggestions,
                ("GET", "wallet/merchant_suggestion_banners"): self.merchant_suggestion_banners,
                ("POST", "public/telemetry"): lambda: self.send(204),
                ("GET", "public/onboarded_cards_count"): self.onboarded_count,
                ("POST", "orders/approve"): self.approve_order,
                ("POST", "qr_code"): self.qr_code,
            }.get(key)
            if handler is None:
                return self.error(404, "not_found")
            return handler()

    def do_GET(self):
        if self.headers.get("Upgrade", "").lower() == "websocket":
            return self.push_channel()
        self.route("GET")

    def do_POST(self):
        self.route("POST")

    def do_PUT(self):
        self.route("PUT")

    def do_DELETE(self):
        self.route("DELETE")

    # -- endpoints -------------------------------------------------------------------------------
    def legal(self):
        legal = DATA["legal"]
        self.send(200, {"version": legal["version"], "legal": {
            "terms_and_conditions_url": legal["terms_and_conditions_url"],
            "data_privacy_url": legal["data_privacy_url"]}})

    def register_client(self):
        body = self.body()
        if not str(body.get("csr", "")).startswith("-----BEGIN CERTIFICATE REQUEST-----"):
            return self.error(422, "invalid_csr")
        token = secrets.token_hex(16)
        client_id = "client-" + secrets.token_hex(4)
        CLIENTS[token] = {"client_id": client_id, "wallet": None}
        self.send(201, {"request_id": client_id, "access_token": token})

    def create_wallet(self):
        client, token = self.client()
        if client is None:
            return self.error(401, "unauthorized")
        secret = self.body().get("secret")
        if not secret:
            return self.error(422, "missing_secret")
        privatra_id = "PT-" + secrets.token_hex(5).upper()
        WALLETS[privatra_id] = {"secret_hash": hashlib.sha256(secret.encode()).hexdigest(),
                                "cards": [dict(c) for c in DATA["cards"]], "token": token}
        client["wallet"] = privatra_id
        self.send(201, {"privatra_id": privatra_id, "access_token": token})

    def get_wallet(self):
        wallet = self.wallet()
        if wallet is None:
            return self.error(401, "unauthorized")
        self.send(200, {"cards": wallet["cards"], "show_default_card": True,
                        "show_card_settings_icon": True})

    def update_secret(self):
        wallet = self.wallet()
        body = self.body()
        if wallet is None:
            return self.error(401, "unauthorized")
        if hashlib.sha256(str(body.get("prev_secret")).encode()).hexdigest() != wallet["secret_hash"]:
            return self.error(403, "wrong_secret")
        wallet["secret_hash"] = hashlib.sha256(str(body.get("new_secret")).encode()).hexdigest()
        self.send(204)

    def delete_wallet(self):
        client, _ = self.client()
        if client is None or client.get("wallet") is None:
            return self.error(401, "unauthorized")
        WALLETS.pop(client["wallet"], None)
        client["wallet"] = None
        self.send(204)

    def session(self):
        wallet = self.wallet()
        if wallet is None:
            return self.error(401, "unauthorized")
        card_id = self.body().get("card_id")
        if card_id not in [c["id"] for c in wallet["cards"]]:
            return self.error(404, "unknown_card")
        code = "".join(secrets.choice("0123456789") for _ in range(20))
        self.send(201, {"barcode": code, "short_code": code[-6:], "portal_url": "", "unread_messages": 0})

    def delete_card(self, card_id):
        wallet = self.wallet()
        if wallet is None:
            return self.error(401, "unauthorized")
        cards = [c for c in wallet["cards"] if c["id"] != card_id]
        if len(cards) == len(wallet["cards"]):
            return self.error(404, "unknown_card")
        wallet["cards"] = cards
        self.send(204)

    def qr_code(self):
        wallet = self.wallet()
        code = str(self.body().get("qr_code"))
        if wallet is None:
            return self.error(401, "unauthorized")
        tx = TRANSACTIONS.get(code)
        if tx is not None and tx["state"] == "pending" and WALLETS.get(tx["privatra_id"]) is wallet:
            self.send(200, {"action": "silent"})
            return request_confirmation(code)
        self.send(200, {"action": "error", "title": "Unknown code",
                        "message": "The code %s belongs to no open payment of this wallet." % code,
                        "error_code": "unknown_qr_code"})

    def menus(self):
        wallet = self.wallet()
        if wallet is None:
            return self.error(401, "unauthorized")
        self.send(200, {"wallet_section": {"privatra_id": wallet["token"], "label": "Wallet",
                                           "items_order": [], "items": {}}, "card_section": []})

    def merchant_suggestions(self):
        if self.wallet() is None:
            return self.error(401, "unauthorized")
        lang = "de" if self.headers.get("Accept-Language", "").startswith("de") else "en"
        self.send(200, {"data": [{"id": key, "merchant_name": m["name"], "merchant_info": m["info"][lang],
                                  "country_code": m["country_code"], "background_color": m["background_color"],
                                  "text_color": m["text_color"]} for key, m in DATA["merchants"].items()]})

    def merchant_suggestion_banners(self):
        if self.wallet() is None:
            return self.error(401, "unauthorized")
        self.send(200, {"data": [{
            "background_color": m["background_color"], "title_font_color": m["text_color"],
            "description_font_color": m["text_color"], "background_image_base64": None, "cta_action": None,
            "cta_url": None, "translations": {lang: {"title": m["name"], "description": m["info"][lang],
                                                     "cta_label": m["cta_label"][lang]} for lang in ("en", "de")}}
            for m in DATA["merchants"].values()]})

    def onboarded_count(self):
        count = sum(1 for w in WALLETS.values() for c in w["cards"] if c["state"] in ("ACTIVE", "PREVIEW", "SUSPENDED"))
        self.send(200, {"count": count})

    def push_channel(self):
        query = dict(p.split("=", 1) for p in self.path.split("?", 1)[-1].split("&") if "=" in p)
        with LOCK:
            client = CLIENTS.get(query.get("token"))
            privatra_id = client and client.get("wallet")
        if not privatra_id:
            return self.error(401, "unauthorized")
        accept = base64.b64encode(hashlib.sha1((self.headers["Sec-WebSocket-Key"] + WS_GUID).encode()).digest())
        self.send_response(101)
        self.send_header("Upgrade", "websocket")
        self.send_header("Connection", "Upgrade")
        self.send_header("Sec-WebSocket-Accept", accept.decode())
        self.end_headers()
        self.wfile.flush()
        lock = threading.Lock()
        with LOCK:
            SOCKETS[privatra_id] = (self, lock)
        try:
            while True:
                head = self.rfile.read(2)
                if len(head) < 2:
                    break
                opcode, length = head[0] & 0x0F, head[1] & 0x7F
                if length == 126:
                    length = int.from_bytes(self.rfile.read(2), "big")
                elif length == 127:
                    length = int.from_bytes(self.rfile.read(8), "big")
                mask = self.rfile.read(4) if head[1] & 0x80 else b"\0\0\0\0"
                data = bytes(b ^ mask[i % 4] for i, b in enumerate(self.rfile.read(length)))
                if opcode == 8:
                    break
                if opcode == 9:
                    with lock:
                        self.wfile.write(bytes([0x8A, len(data)]) + data)
                        self.wfile.flush()
                elif opcode == 1:
                    message = json.loads(data)
                    if message[3] == "phx_join":
                        reply = [message[0], message[1], message[2], "phx_reply", {"status": "ok", "response": {}}]
                        with lock:
                            self.wfile.write(ws_frame(json.dumps(reply)))
                            self.wfile.flush()
        except (OSError, ValueError):
            pass
        finally:
            with LOCK:
                if SOCKETS.get(privatra_id, (None,))[0] is self:
                    SOCKETS.pop(privatra_id, None)
            self.close_connection = True

    def merchant_transaction(self, parts):
        index = parts.index("transaction")
        merchant = parts[index - 1] if index > 0 else None
        body = self.body()
        if merchant not in DATA["merchants"]:
            return self.error(404, "unknown_merchant")
        privatra_id = body.get("privatra_id")
        if privatra_id not in WALLETS:
            return self.error(403, "unknown_wallet")
        if index == len(parts) - 1:
            checkin = secrets.token_hex(4).upper()
            TRANSACTIONS[checkin] = {"merchant": merchant, "privatra_id": privatra_id, "state": "pending",
                                     "transaction_id": "TX-" + secrets.token_hex(4), "amount": body.get("amount"),
                                     "request_id": len(TRANSACTIONS) + 1}
            tx = TRANSACTIONS[checkin]
            self.send(201, {"checkin_code": checkin, "transaction_id": tx["transaction_id"],
                            "acquirer_authorization_id": None})
            return request_confirmation(checkin)
        tx = TRANSACTIONS.get(parts[index + 1])
        if tx is None or tx["merchant"] != merchant or tx["privatra_id"] != privatra_id:
            return self.error(404, "unknown_transaction")
        self.send(200, {"transaction_state": tx["state"]})

    def approve_order(self):
        wallet = self.wallet()
        body = self.body()
        tx = TRANSACTIONS.get(body.get("code"))
        if wallet is None:
            return self.error(401, "unauthorized")
        if tx is None or WALLETS.get(tx["privatra_id"]) is not wallet:
            return self.error(404, "unknown_order")
        if body.get("state") not in ("APPROVED", "DECLINED"):
            return self.error(422, "invalid_state")
        tx["state"] = "approved" if body.get("state") == "APPROVED" else "failed"
        self.send(200, {"barcode": "", "code": body.get("code")})
        if tx["state"] == "approved":
            card = wallet["cards"][0]["id"] if wallet["cards"] else None
            merchant = DATA["merchants"][tx["merchant"]]
            push(tx["privatra_id"], "payment_succeeded", {
                "card_id": card, "amount": tx["amount"] or 0, "currency": merchant["currency"],
                "merchant_id": tx["merchant"], "transaction_id": tx["transaction_id"], "return_url": None})


def main():
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--port", type=int, default=8443)
    args = parser.parse_args()
    server = ThreadingHTTPServer(("127.0.0.1", args.port), PaymentHandler)
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(os.path.join(HERE, "server_cert.pem"), os.path.join(HERE, "server_key.pem"))
    server.socket = context.wrap_socket(server.socket, server_side=True)
    print("payment server on https://127.0.0.1:%d" % args.port, flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
