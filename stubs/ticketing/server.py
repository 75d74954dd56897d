#!/usr/bin/env python3
"""Stand-in for the ticketing server the app's ticket screens talk to (setting ticketingBaseUrl).

Python 3, standard library only. Listens on 127.0.0.1 and answers, from the JSON files beside it:
  POST /interface/session.php  XML-RPC tickets_session_init_shop, tickets_session_login_customer,
                               tickets_session_close
  POST /interface/order.php    XML-RPC tickets_get_ticketlist_customertid, tickets_forward_ticket
  GET  /shop/<shopid>?language=1|2[&setsession=<sessionid>]   the shop page the web view loads
  GET  /shop?wes=<sessionid>&invoiceId=..&ticketId=..          a ticket's personalisation page
Sessions, logins and forwarded tickets are kept in memory for the run; the files are only read.

    python3 stubs/ticketing/server.py [--port 8094]
"""
import argparse
import copy
import html
import json
import os
import secrets
import sys
import threading
import xmlrpc.client
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))

# Members of a ticket in tickets.json that the server keeps to itself
PRIVATE_MEMBERS = ("customertid", "personalized")
ACTIVATION_MEMBERS = ("activationDate", "activationState")


def load(name):
    with open(os.path.join(HERE, name), encoding="utf-8") as f:
        return json.load(f)


class Ticketing:
    """The server's state: shops, customers, tickets and open sessions."""

    def __init__(self):
        self.lock = threading.Lock()
        self.shops = load("shops.json")
        self.customers = load("customers.json")
        self.tickets = load("tickets.json")
        self.sessions = {}  # session id -> {"shopid": int, "customertid": str or None}

    # --- helpers -----------------------------------------------------------------------------
    def shop(self, companyid, shopid):
        for shop in self.shops:
            if str(shop["companyid"]) == str(companyid) and str(shop["shopid"]) == str(shopid):
                return shop
        return None

    def customer_by_email(self, email):
        for customer in self.customers:
            if customer["email"].lower() == str(email).strip().lower():
                return customer
        return None

    def customer_by_id(self, customertid):
        for customer in self.customers:
            if customer["customertid"] == customertid:
                return customer
        return None

    def logged_in(self, sessionid):
        session = self.sessions.get(str(sessionid))
        return session["customertid"] if session else None

    # --- session.php -------------------------------------------------------------------------
    def tickets_session_init_shop(self, companyid, shopid):
        if self.shop(companyid, shopid) is None:
            return {"errormessage": "unknown company %s or shop %s" % (companyid, shopid)}
        sessionid = secrets.token_hex(16)
        self.sessions[sessionid] = {"shopid": int(shopid), "customertid": None}
        return {"errormessage": "ok", "login_shop": {"sessionid": sessionid}}

    def tickets_session_login_customer(self, sessionid, email, password):
        session = self.sessions.get(str(sessionid))
        if session is None:
            return {"errormessage": "invalid session"}
        customer = self.customer_by_email(email)
        if customer is None or customer.get("password") is None or customer["password"] != password:
            return {"errormessage": "login failed: wrong email or password"}
        session["customertid"] = customer["customertid"]
        return {"errormessage": "ok", "login_customer": {"customertid": customer["customertid"]}}

    def tickets_session_close(self, sessionid):
        if self.sessions.pop(str(sessionid), None) is None:
            return {"errormessage": "invalid session"}
        return {"errormessage": "ok"}

    # --- order.php ---------------------------------------------------------------------------
    def tickets_get_ticketlist_customertid(self, sessionid, getMainTicket, showActivation,
                                           filterPersonalizedTickets):
        if str(sessionid) not in self.sessions:
            return {"errormessage": "invalid session"}
        customertid = self.logged_in(sessionid)
        if customertid is None:
            return {"errormessage": "no customer logged in"}
        # Main tickets are the undated ones (season tickets, booklets); the others are the dated
        # tickets, sub-tickets of a main ticket among them (mainid).
        main = str(getMainTicket) == "1"
        result = []
        for ticket in self.tickets:
            if ticket["customertid"] != customertid:
                continue
            if main != (ticket.get("performancedate") is None):
                continue
            if str(filterPersonalizedTickets) == "1" and ticket.get("personalized"):
                continue
            dto = {k: v for k, v in ticket.items() if k not in PRIVATE_MEMBERS and v is not None}
            if str(showActivation) != "1":
                for member in ACTIVATION_MEMBERS:
                    dto.pop(member, None)
            result.append(dto)
        # An empty list goes out as an empty struct (an empty PHP-style array is both a list and a
        # map); the client reads that as "no tickets" (TicketResponseFallback).
        return {"errormessage": "ok", "ticketlistcustomer": result if result else {}}

    def tickets_forward_ticket(self, sessionid, ticketid, name, firstname, email):
        if str(sessionid) not in self.sessions:
            return {"errormessage": "invalid session"}
        customertid = self.logged_in(sessionid)
        if customertid is None:
            return {"errormessage": "no customer logged in"}
        ticket = next((t for t in self.tickets
                       if t["id"] == str(ticketid) and t["customertid"] == customertid), None)
        if ticket is None:
            return {"errormessage": "ticket %s not found" % ticketid}
        if not ticket.get("forwardable") or ticket.get("state") == "Z":
            return {"errormessage": "ticket %s can't be forwarded" % ticketid}
        if not str(email).strip() or "@" not in str(email):
            return {"errormessage": "invalid email address"}
        recipient = self.customer_by_email(email)
        if recipient is None:
            # A new customer without a password: the ticket waits for them to register.
            recipient = {"customertid": "C%d" % (1000 + len(self.customers)), "email": str(email).strip(),
                         "name": name, "firstname": firstname, "password": None}
            self.customers.append(recipient)
        if recipient["customertid"] == customertid:
            return {"errormessage": "ticket %s already belongs to %s" % (ticketid, email)}
        for t in self.tickets:
            if t is ticket or t.get("mainid") == ticket["id"]:
                t["customertid"] = recipient["customertid"]
                t["personalized"] = True
        return {"errormessage": "ok"}

    METHODS = {
        "session.php": ("tickets_session_init_shop", "tickets_session_login_customer",
                        "tickets_session_close"),
        "order.php": ("tickets_get_ticketlist_customertid", "tickets_forward_ticket"),
    }

    def call(self, endpoint, method, params):
        """Answers one methodCall: its only param is a struct of named arguments."""
        if method not in self.METHODS.get(endpoint, ()):
            raise xmlrpc.client.Fault(-32601, "method %s not found in %s" % (method, endpoint))
        if len(params) != 1 or not isinstance(params[0], dict):
            raise xmlrpc.client.Fault(-32602, "%s expects one struct param" % method)
        try:
            with self.lock:
                return getattr(self, method)(**params[0])
        except TypeError as e:
            raise xmlrpc.client.Fault(-32602, "invalid params for %s: %s" % (method, e))

    # --- web pages ---------------------------------------------------------------------------
    def shop_page(self, shopid, language, sessionid):
        german = language == "1"
        shop = next((s for s in self.shops if str(s["shopid"]) == str(shopid)), None)
        if shop is None:
            return 404, page("Shop", "<p>%s</p>" % ("Shop nicht gefunden" if german else "Shop not found"))
        with self.lock:
            customer = self.customer_by_id(self.logged_in(sessionid)) if sessionid else None
        if customer:
            greeting = ("Angemeldet als %s %s" if german else "Logged in as %s %s") % (
                customer.get("firstname", ""), customer.get("name", ""))
        else:
            greeting = "Nicht angemeldet" if german else "Not logged in"
        offers = "".join("<li>%s &ndash; %s</li>" % (html.escape(o["name"]), html.escape(o["price"]))
                         for o in shop.get("offers", []))
        body = '<p id="customer">%s</p><ul id="offers">%s</ul>' % (html.escape(greeting), offers)
        return 200, page(shop["name"], body)

    def personalize_page(self, sessionid, ticketid):
        with self.lock:
            customertid = self.logged_in(sessionid)
            ticket = next((t for t in self.tickets
                           if t["id"] == ticketid and t["customertid"] == customertid), None)
        if customertid is None:
            return 403, page("Ticket", "<p>Session expired</p>")
        if ticket is None:
            return 404, page("Ticket", "<p>Ticket not found</p>")
        return 200, page("Ticket %s" % ticket["id"], "<p>%s</p><p>%s %s, %s %s</p>" % tuple(
            html.escape(str(ticket.get(k, ""))) for k in
            ("performancename", "blockdesc", "row", "seat", "barcodeid")))


def page(title, body):
    return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>%s</title></head>"
            "<body><h1>%s</h1>%s</body></html>" % (html.escape(title), html.escape(title), body))


class Handler(BaseHTTPRequestHandler):
    ticketing = None

    def do_POST(self):
        path = urlparse(self.path).path
        if not path.startswith("/interface/"):
            return self.send_text(404, "text/plain", "not found")
        length = int(self.headers.get("Content-Length") or 0)
        try:
            params, method = xmlrpc.client.loads(self.rfile.read(length))
            answer = xmlrpc.client.dumps((self.ticketing.call(path[len("/interface/"):], method, params),),
                                         methodresponse=True, allow_none=True)
        except xmlrpc.client.Fault as fault:
            answer = xmlrpc.client.dumps(fault, methodresponse=True)
        except Exception as e:  # unreadable request
            answer = xmlrpc.client.dumps(xmlrpc.client.Fault(-32700, "parse error: %s" % e),
                                         methodresponse=True)
        self.send_text(200, "text/xml; charset=utf-8", answer)

    def do_GET(self):
        url = urlparse(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        parts = url.path.strip("/").split("/")
        if parts[0] != "shop":
            return self.send_text(404, "text/plain", "not found")
        if len(parts) == 2:
            status, body = self.ticketing.shop_page(parts[1], query.get("language", "2"), query.get("setsession"))
        elif len(parts) == 1:
            status, body = self.ticketing.personalize_page(query.get("wes", ""), query.get("ticketId", ""))
        else:
            return self.send_text(404, "text/plain", "not found")
        self.send_text(status, "text/html; charset=utf-8", body)

    def send_text(self, status, content_type, text):
        data = text.encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def log_message(self, fmt, *args):
        sys.stderr.write("ticketing: %s\n" % (fmt % args))


def main():
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--port", type=int, default=8094)
    args = parser.parse_args()
    Handler.ticketing = Ticketing()
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("ticketing stand-in on http://127.0.0.1:%d" % args.port, flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
