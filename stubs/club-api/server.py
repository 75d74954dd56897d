#!/usr/bin/env python3
"""Stand-in for the club's JSON API (AdlerUrls.BASE_URL, ".../jsonapi"): the endpoints of AdlerApi,
GameApi, NewsApi and PredictionGameApi, plus the images (image/{id}) and flyer pages the app loads
from the same host.

Answers are computed from the JSON files beside this script and the clock: game times are
relative to this server's start, so there is always a game being played (its goals, penalties and
ticker entries appear as its clock passes them), games behind it and games ahead. Standings and
statistics are counted from the games played so far. Ticker likes, poll answers, predictions and
nicknames are kept in memory for the run.
Run: python3 stubs/club-api/server.py [--port 8091] [--shift-minutes M] [--label TEXT]; paths are
served with or without /jsonapi. --shift-minutes moves every time of the data M minutes later (e.g.
120: the game now being played starts in 75 minutes). --label gives the start page a label (none
without it), which the live center shows instead of the game.
"""
import argparse
import json
import os
import random
import re
import struct
import threading
import zlib
from datetime import datetime, timedelta
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit
from zoneinfo import ZoneInfo

HERE = os.path.dirname(os.path.abspath(__file__))


def load(name):
    with open(os.path.join(HERE, name), encoding="utf-8") as f:
        return json.load(f)


CLUBS = load("clubs.json")
PLAYERS = load("players.json")
SEASON = load("season.json")
TICKER = load("ticker.json")
NEWS = load("news.json")["news"]
PAGES = {p["id"]: p for p in load("pages.json")["pages"]}
HOME = load("home.json")
FAQ = load("faq.json")
EVENTS = load("events.json")["events"]
FRAMES = load("frames.json")
CSS = load("css.json")
PREDICTION = load("prediction.json")

TZ = ZoneInfo(SEASON["timeZone"])
STARTED = datetime.now(TZ).replace(microsecond=0)
OWN = CLUBS["own"]
CLUB = {c["short"]: c for c in CLUBS["clubs"]}
PERIOD, BREAK = 20, 17          # minutes of play per period, minutes of a break
REGULATION = 3 * PERIOD + 2 * BREAK
LOCK = threading.Lock()

# State of the run
LIKES = {}                       # ticker event id -> likes
POLL_COUNTS = {a["id"]: a["count"] for n in NEWS if n.get("poll") for a in n["poll"]["answers"]}
BETS = {b["sapUserID"]: dict(b["answers"]) for b in PREDICTION["bettors"]}
NICKNAMES = {b["sapUserID"]: b["nickname"] for b in PREDICTION["bettors"]}


def now():
    return datetime.now(TZ)


def at(spec):
    """A time of the data files: relative to the server's start, or given as text."""
    if isinstance(spec, str):
        return datetime.strptime(spec, "%Y-%m-%d %H:%M:%S %z")
    if "minutes" in spec:
        return STARTED + timedelta(minutes=spec["minutes"])
    hour, minute = map(int, spec["at"].split(":"))
    day = STARTED.date() + timedelta(days=spec["days"])
    return datetime(day.year, day.month, day.day, hour, minute, tzinfo=TZ)


def fmt(moment):
    return moment.astimezone(TZ).strftime("%Y-%m-%d %H:%M:%S %z") if moment else None


def roster(short):
    return PLAYERS[short] if short == OWN else PLAYERS["others"][short]


def skaters(short):
    return [p for p in roster(short) if p["position"] in ("Angriff", "Verteidigung")]


def goalies(short):
    return [p for p in roster(short) if p["position"] == "Torwart"]


def player_ref(p):
    """A player as goals, penalties and the ticker name him."""
    return {"id": p["id"], "firstname": p["firstname"], "lastname": p["lastname"],
            "jersey": p["jersey"], "photoid": p.get("photoid", 0)}


def clock(second):
    """Game second (0-3600 regulation, beyond: overtime) -> (period, seconds into it)."""
    period = min(second // (PERIOD * 60), 3) + 1
    return period, second - (period - 1) * PERIOD * 60


def real_minutes(second):
    period, into = clock(second)
    return (period - 1) * (PERIOD + BREAK) + into / 60.0


class Game:
    def __init__(self, data):
        self.data = data
        self.id = data["id"]
        self.home, self.away = CLUB[data["home"]], CLUB[data["away"]]
        self.start = at(data["start"])
        self.score = data.get("score")
        self.competition = data["competition"]
        self._events = None

    def involves(self, short):
        return short in (self.home["short"], self.away["short"])

    def club(self, side):
        return self.home if side == "home" else self.away

    def events(self):
        """Goals and penalties of the whole game, drawn from the final score (game id as seed)."""
        if self._events is not None or not self.score:
            return self._events or {"goals": [], "penalties": [], "length": REGULATION,
                                    "shots": {}, "faceoffs": [], "goalie": {}}
        rng = random.Random(self.id)
        home, away = self.score
        winner = "home" if home > away else "away"
        ot = bool(self.data.get("ot"))
        sides = ["home"] * (home - (ot and winner == "home")) + ["away"] * (away - (ot and winner == "away"))
        rng.shuffle(sides)
        seconds = sorted(rng.sample(range(20, 3590), len(sides)))
        if self.data.get("ot"):
            seconds.append(3600 + rng.randint(20, 290))
            sides.append(winner)
        penalties = []
        for side in ("home", "away"):
            for _ in range(rng.randint(1, 4)):
                penalties.append({"second": rng.randrange(30, 3580), "side": side,
                                  "player": rng.choice(skaters(self.club(side)["short"])),
                                  "infraction": rng.choice(CLUBS["infractions"]),
                                  "minutes": rng.choice(["2", "2", "2", "2", "5", "10"])})
        penalties.sort(key=lambda p: p["second"])
        goals = []
        for number, (second, side) in enumerate(zip(seconds, sides), 1):
            scorer, first, second_assist = rng.sample(skaters(self.club(side)["short"]), 3)
            shorthanded_for = [p for p in penalties if p["side"] != side and p["minutes"] in ("2", "5")
                               and p["second"] <= second < p["second"] + int(p["minutes"]) * 60]
            goals.append({"second": second, "side": side, "number": number, "scorer": scorer,
                          "assist1": first, "assist2": second_assist,
                          "type": "PP1" if shorthanded_for else "EQ"})
        periods = 4 if self.data.get("ot") else 3
        shots = {(side, p): rng.randint(6, 12) + sum(1 for g in goals if g["side"] == side and clock(g["second"])[0] == p)
                 for side in ("home", "away") for p in range(1, periods + 1)}
        faceoffs = [(rng.randint(16, 24), rng.random()) for _ in range(periods)]
        goalie = {side: goalies(self.club(side)["short"])[0 if rng.random() < 0.7 else -1] for side in ("home", "away")}
        length = real_minutes(seconds[-1]) + 0.5 if self.data.get("ot") else REGULATION
        self._events = {"goals": goals, "penalties": penalties, "length": length, "shots": shots,
                        "faceoffs": faceoffs, "goalie": goalie}
        return self._events

    def elapsed(self, moment):
        return (moment - self.start).total_seconds() / 60.0

    def status(self, moment):
        if not self.score or moment < self.start:
            return "FUTURE"
        return "LIVE" if self.elapsed(moment) < self.events()["length"] else "FINAL"

    def seen(self, moment):
        """Goals and penalties that happened by 'moment'."""
        if self.status(moment) == "FUTURE":
            return [], []
        minutes, ev = self.elapsed(moment), self.events()
        return ([g for g in ev["goals"] if real_minutes(g["second"]) <= minutes],
                [p for p in ev["penalties"] if real_minutes(p["second"]) <= minutes])

    def current_score(self, moment):
        goals, _ = self.seen(moment)
        return (sum(1 for g in goals if g["side"] == "home"), sum(1 for g in goals if g["side"] == "away"))

    def periods_begun(self, moment):
        if self.status(moment) == "FUTURE":
            return 0
        minutes = self.elapsed(moment)
        return 1 + sum(1 for p in range(1, len(self.events()["faceoffs"])) if minutes >= p * (PERIOD + BREAK))

    def played_share(self, period, moment):
        return max(0.0, min(1.0, (self.elapsed(moment) - (period - 1) * (PERIOD + BREAK)) / PERIOD))


GAMES = [Game(g) for g in SEASON["games"]]
GAME = {g.id: g for g in GAMES}


def title(game):
    return "%s - %s" % (game.home["title"], game.away["title"])


def schedule_dto(game, moment, ranks):
    home, away = game.current_score(moment)
    status = game.status(moment)
    return {"id": game.id, "timestamp": fmt(moment), "matchstart": fmt(game.start),
            "homeclubid": game.home["id"], "hometeam": game.home["title"], "hometeam_short": game.home["short"],
            "homelogoid": game.home["logoId"], "awayclubid": game.away["id"], "awayteam": game.away["title"],
            "awayteam_short": game.away["short"], "awaylogoid": game.away["logoId"],
            "ligaid": CLUBS["league"]["id"], "ligalogoid": CLUBS["league"]["logoId"],
            "homescore": home, "awayscore": away, "homerank": ranks.get(game.home["short"], 0),
            "awayrank": ranks.get(game.away["short"], 0), "matchday": game.data["matchday"],
            "matchtitle": title(game), "competitiontype": game.competition, "bestOf": game.data.get("bestOf"),
            "periods": game.periods_begun(moment), "status": status}


def game_dto(game, moment, full=True):
    goals, penalties = game.seen(moment)
    status = game.status(moment)
    ev = game.events()
    home, away = game.current_score(moment)
    dto = {"id": game.id, "timestamp": fmt(moment), "arena": game.home["arena"],
           "attendance": 0, "bestOf": game.data.get("bestOf"),
           "competitionshorttitle": SEASON["competitionTitles"][game.competition],
           "competitiontype": game.competition, "status": status,
           "ligaid": CLUBS["league"]["id"], "ligalogoid": CLUBS["league"]["logoId"],
           "homeclubid": game.home["id"], "hometeam": game.home["title"], "hometeam_short": game.home["short"],
           "homelogoid": game.home["logoId"], "homescore": home,
           "awayclubid": game.away["id"], "awayteam": game.away["title"], "awayteam_short": game.away["short"],
           "awaylogoid": game.away["logoId"], "awayscore": away,
           "matchday": game.data["matchday"], "matchstart": fmt(game.start), "matchtitle": title(game),
           "ticketsSoldout": game.data.get("ticketsSoldout", status != "FUTURE"),
           "periods": game.periods_begun(moment), "otnumberperiods": 1 if len(ev["faceoffs"]) > 3 and game.periods_begun(moment) > 3 else 0,
           "link_Livestream": SEASON["links"]["livestream"], "link_Whistle": SEASON["links"]["whistle"],
           "link_Ticketing": "amfa://tickets/" if status == "FUTURE" and game.home["short"] == OWN else None,
           "ticketingNote": game.data.get("ticketingNote")}
    if status != "FUTURE":
        dto["attendance"] = int(game.home["capacity"] * (0.8 + 0.2 * random.Random(game.id).random()))
    for side, other in (("home", "away"), ("away", "home")):
        shots_on = 0
        for p in range(1, 4):
            on = int(ev["shots"].get((side, p), 0) * game.played_share(p, moment)) if status != "FUTURE" else 0
            on = max(on, sum(1 for g in goals if g["side"] == side and clock(g["second"])[0] == p))
            dto["%s_shots_period%d" % (side, p)] = on
            dto["%s_goals_period%d" % (side, p)] = sum(1 for g in goals if g["side"] == side and clock(g["second"])[0] == p and g["second"] < 3600)
            shots_on += on
        ot_goals = sum(1 for g in goals if g["side"] == side and g["second"] >= 3600)
        dto["%s_goals_overtime" % side] = ot_goals
        dto["%s_goals_shootout" % side] = 0
        dto["%s_shotsongoal" % side] = shots_on + ot_goals
        dto["%s_shotsoffgoal" % side] = int((shots_on + ot_goals) * 0.6)
        dto["%s_penaltyminutes" % side] = sum(int(p["minutes"]) for p in penalties if p["side"] == side)
        dto["%s_powerplayadvantages" % side] = sum(
            1 for p in penalties if p["side"] == other and p["minutes"] in ("2", "5"))
        dto["%s_powerplaygoals" % side] = sum(1 for g in goals if g["side"] == side and g["type"] == "PP1")
        faceoffs = sum(int(n * game.played_share(i + 1, moment)) for i, (n, _) in enumerate(ev["faceoffs"])) if status != "FUTURE" else 0
        won = sum(int(n * game.played_share(i + 1, moment) * (share if side == "home" else 1 - share))
                  for i, (n, share) in enumerate(ev["faceoffs"])) if status != "FUTURE" else 0
        dto["%s_faceoffs" % side] = faceoffs
        dto["%s_faceoffswon" % side] = won
        dto["%s_looseballs" % side] = 0
    dto["home_saves"] = dto["away_shotsongoal"] - away
    dto["away_saves"] = dto["home_shotsongoal"] - home
    if game.data.get("flyer"):
        flyer = game.data["flyer"]
        dto["flyer"] = {"id": flyer["id"], "title": flyer["title"], "thumbnailid": flyer["thumbnailid"],
                        "url": "/flyer/%d" % flyer["id"]}
    if not full:
        return dto
    dto["goals"] = [{"id": game.id * 1000 + 100 + g["number"], "timestamp": fmt(moment),
                     "time": "%02d:%02d" % divmod(clock(g["second"])[1], 60), "number": g["number"],
                     "period": clock(g["second"])[0] if g["second"] < 3600 else 4,
                     "teamlogoid": game.club(g["side"])["logoId"], "goaltype": g["type"],
                     "scorer": dict(player_ref(g["scorer"]), competitions=[]),
                     "assist1": dict(player_ref(g["assist1"]), competitions=[]),
                     "assist2": dict(player_ref(g["assist2"]), competitions=[])} for g in goals]
    dto["penalties"] = [{"id": game.id * 1000 + 500 + i, "infraction": p["infraction"],
                         "period": clock(p["second"])[0], "time": "%02d:%02d" % divmod(clock(p["second"])[1], 60),
                         "penaltytime": p["minutes"], "teamlogoid": game.club(p["side"])["logoId"],
                         "player": dict(player_ref(p["player"]), competitions=[])}
                        for i, p in enumerate(penalties)]
    dto["nomination"], dto["goalies"], dto["officials"] = [], [], []
    if status != "FUTURE":
        for side in ("home", "away"):
            club = game.club(side)["short"]
            for p in skaters(club):
                scored = sum(1 for g in goals if g["scorer"] is p)
                assists = sum(1 for g in goals if g["assist1"] is p or g["assist2"] is p)
                dto["nomination"].append({
                    "id": p["id"], "playerid": p["id"], "position": p["position"], "position_detail": p["position_detail"],
                    "match": game.id, "jersey": p["jersey"], "firstname": p["firstname"], "lastname": p["lastname"],
                    "goals": scored, "assists": assists, "points": scored + assists, "plusminus": 0,
                    "penaltyminutes": sum(int(x["minutes"]) for x in penalties if x["player"] is p),
                    "powerplaygoals": sum(1 for g in goals if g["scorer"] is p and g["type"] == "PP1"),
                    "shotsongoal": scored + random.Random(game.id * 7 + p["id"]).randint(0, 3), "side": side})
            keeper = ev["goalie"][side]
            against = [g for g in goals if g["side"] != side]
            shots = dto["%s_shotsongoal" % ("away" if side == "home" else "home")]
            per = [dto["%s_shots_period%d" % ("away" if side == "home" else "home", p)]
                   - sum(1 for g in against if clock(g["second"])[0] == p and g["second"] < 3600) for p in range(1, 4)]
            decision = ""
            if status == "FINAL":
                decision = "W" if (home > away) == (side == "home") else ("OTL" if game.data.get("ot") else "L")
            dto["goalies"].append({
                "id": keeper["id"], "playerid": keeper["id"], "position": "Torwart", "position_detail": "G",
                "goalsagainst": len(against), "shotsagainst": shots, "photoid": keeper.get("photoid", 0),
                "firstname": keeper["firstname"], "lastname": keeper["lastname"], "jersey": keeper["jersey"],
                "decision": decision, "saves1": per[0], "saves2": per[1], "saves3": per[2], "saves": shots - len(against),
                "savesot": 0, "side": side, "role": "starter", "min": "%d:00" % min(60, int(game.elapsed(moment)))})
        rng = random.Random(game.id * 13)
        for official in rng.sample(CLUBS["officials"], 4):
            dto["officials"].append(dict(official, id=official["officialid"]))
    dto["news"] = [news_dto(n, moment) for n in NEWS if game.id in n.get("games", []) and at(n["date"]) <= moment]
    return dto


def ticker_entries(game):
    """Every ticker entry of a game, oldest first, with the real minute it appears at."""
    ev = game.events()
    entries = []
    periods = len(ev["faceoffs"]) or 3
    for p in range(1, periods + 1):
        begin = (p - 1) * (PERIOD + BREAK)
        label = "Verlängerung" if p == 4 else "%d. Drittel" % p
        entries.append((begin, {"type": "Comment", "headline": "Beginn " + label, "text": "Das Spiel läuft."}))
        if p < periods:
            end = begin + PERIOD
            entries.append((end, {"type": "Comment", "headline": "Ende " + label,
                                  "text": "Pausenstand %d:%d." % game.current_score(game.start + timedelta(minutes=end))}))
            entries.append((end + 0.01, {"type": "Countdown", "headline": "Drittelpause",
                                         "countdownTitle": "Weiter geht es in",
                                         "countdownTill": fmt(game.start + timedelta(minutes=end + BREAK))}))
    home = away = 0
    for g in ev["goals"]:
        home += g["side"] == "home"
        away += g["side"] == "away"
        club = game.club(g["side"])
        entries.append((real_minutes(g["second"]), {
            "type": "Goal", "side": g["side"], "goaltype": g["type"], "headline": "Tor für %s!" % club["title"],
            "text": "%s %s trifft zum %d:%d." % (g["scorer"]["firstname"], g["scorer"]["lastname"], home, away),
            "teamname": club["title"], "homescore": home, "awayscore": away, "imageID": g["scorer"].get("photoid", 0),
            "scorer": player_ref(g["scorer"]), "assist1": player_ref(g["assist1"]), "assist2": player_ref(g["assist2"]),
            "period": clock(g["second"])[0] if g["second"] < 3600 else 4}))
    for p in ev["penalties"]:
        club = game.club(p["side"])
        entries.append((real_minutes(p["second"]), {
            "type": "Penalty", "side": p["side"], "severity": "Minor" if p["minutes"] == "2" else "Major",
            "headline": "Strafe gegen %s" % club["title"], "text": "%d Minuten für %s %s (%s)." % (
                int(p["minutes"]), p["player"]["firstname"], p["player"]["lastname"], p["infraction"]),
            "teamname": club["title"], "peneltytime": p["minutes"], "infraction": p["infraction"],
            "player": player_ref(p["player"])}))
    for entry in TICKER.get(str(game.id), []):
        entry = dict(entry)
        minute = real_minutes((entry.pop("period") - 1) * PERIOD * 60 + entry.pop("min") * 60 + entry.pop("sec"))
        entries.append((minute, entry))
    entries.append((ev["length"], {"type": "Comment", "headline": "Spielende", "text": "Endstand %d:%d." % tuple(game.score or (0, 0))}))
    entries.sort(key=lambda e: e[0])
    for i, (minute, entry) in enumerate(entries):
        entry["id"] = game.id * 1000 + i
        second = int(round(minute * 60))
        period = min(3, int(minute // (PERIOD + BREAK)) + 1) if minute < 3 * (PERIOD + BREAK) else 4
        into = max(0, min(PERIOD * 60, second - (period - 1) * (PERIOD + BREAK) * 60))
        entry.setdefault("period", period)
        entry["min"], entry["sec"] = divmod(into, 60)
        entry.setdefault("side", "home")
    return entries


def ticker_dto(game, moment):
    if game.status(moment) == "FUTURE":
        return {"tickerevents": []}
    minutes = game.elapsed(moment)
    events = []
    for minute, entry in ticker_entries(game):
        if minute <= minutes:
            events.append(dict(entry, likeCount=LIKES.get(entry["id"], 0)))
    events.reverse()
    return {"tickerevents": events}


def own_games():
    return sorted((g for g in GAMES if g.involves(OWN)), key=lambda g: g.start)


def current_game(moment, home_only=False):
    """The own club's game being played; else one that ended under six hours ago; else the next."""
    games = [g for g in own_games() if not home_only or g.home["short"] == OWN]
    live = [g for g in games if g.status(moment) == "LIVE"]
    if live:
        return live[0]
    ended = [g for g in games if g.status(moment) == "FINAL"]
    if ended and moment - (ended[-1].start + timedelta(minutes=ended[-1].events()["length"])) < timedelta(hours=6):
        return ended[-1]
    coming = [g for g in games if g.status(moment) == "FUTURE"]
    return coming[0] if coming else (ended[-1] if ended else None)


def table(moment, competition="DEL"):
    """Standings of the competition from its finished games: 3 points a win, 2 and 1 after overtime."""
    rows = {c["short"]: {"club": c, "gp": 0, "w": 0, "l": 0, "otw": 0, "otl": 0, "gf": 0, "ga": 0, "pts": 0, "pim": 0,
                         "home": [0, 0], "road": [0, 0], "streak": ""} for c in CLUBS["clubs"]}
    for g in sorted(GAMES, key=lambda g: g.start):
        if g.competition != competition or g.status(moment) != "FINAL":
            continue
        home, away = g.score
        ot = bool(g.data.get("ot"))
        _, penalties = g.seen(moment)
        for side, short, gf, ga in (("home", g.home["short"], home, away), ("away", g.away["short"], away, home)):
            row = rows[short]
            row["gp"] += 1
            row["gf"] += gf
            row["ga"] += ga
            row["pim"] += sum(int(p["minutes"]) for p in penalties if p["side"] == side)
            won = gf > ga
            row["w" if won and not ot else "otw" if won else "otl" if ot else "l"] += 1
            row["pts"] += (2 if ot else 3) if won else (1 if ot else 0)
            row["home" if side == "home" else "road"][0 if won else 1] += 1
            letter = "W" if won else "L"
            count = int(row["streak"][1:]) + 1 if row["streak"][:1] == letter else 1
            row["streak"] = "%s%d" % (letter, count)
    ordered = sorted(rows.values(), key=lambda r: (-r["pts"], -(r["gf"] - r["ga"]), -r["gf"], r["club"]["title"]))
    for rank, row in enumerate(ordered, 1):
        row["rank"] = rank
    return ordered


def standings_dto(moment):
    scores = [{"id": r["club"]["id"], "timestamp": fmt(moment), "clubID": r["club"]["id"],
               "clubShortTitle": r["club"]["short"], "clubTitle": r["club"]["title"], "clubLogoID": r["club"]["logoId"],
               "rank": r["rank"], "gamesplayed": r["gp"], "wins": r["w"], "losses": r["l"], "overtimewins": r["otw"],
               "overtimelosses": r["otl"], "shootoutwins": 0, "goalsfor": r["gf"], "goalsagainst": r["ga"],
               "points": r["pts"], "pointsPerGame": round(r["pts"] / r["gp"], 2) if r["gp"] else 0.0,
               "homerecord": "%d-%d" % tuple(r["home"]), "roadrecord": "%d-%d" % tuple(r["road"]),
               "teamstreak": r["streak"], "penaltyminutes": r["pim"], "groupTitle": ""} for r in table(moment)]
    return {"DEL": {"id": 1, "timestamp": fmt(moment), "title": SEASON["competitionTitles"]["DEL"] + " " + SEASON["season"],
                    "legendBlue": "Playoffs", "legendRed": "", "numberBlue": 4, "numberRed": 0, "scores": scores}}


def player_totals(moment, competition):
    """Per player of the own club: games, goals, assists, penalty minutes; per goalie his games."""
    totals = {}
    for g in own_games():
        if g.competition != competition or g.status(moment) == "FUTURE":
            continue
        side = "home" if g.home["short"] == OWN else "away"
        goals, penalties = g.seen(moment)
        for p in skaters(OWN):
            t = totals.setdefault(p["id"], {"gp": 0, "g": 0, "a": 0, "pim": 0, "ppg": 0, "gwg": 0})
            t["gp"] += 1
        for goal in goals:
            if goal["side"] != side:
                continue
            totals[goal["scorer"]["id"]]["g"] += 1
            totals[goal["scorer"]["id"]]["ppg"] += goal["type"] == "PP1"
            for helper in (goal["assist1"], goal["assist2"]):
                totals[helper["id"]]["a"] += 1
        for pen in penalties:
            if pen["side"] == side:
                totals[pen["player"]["id"]]["pim"] += int(pen["minutes"])
        keeper = g.events()["goalie"][side]
        t = totals.setdefault(keeper["id"], {"gp": 0, "ga": 0, "sa": 0, "so": 0, "min": 0})
        against = sum(1 for goal in goals if goal["side"] != side)
        shots = game_dto(g, moment, full=False)["%s_shotsongoal" % ("away" if side == "home" else "home")]
        t["gp"] += 1
        t["ga"] += against
        t["sa"] += shots
        t["min"] += min(60, g.elapsed(moment))
        t["so"] += g.status(moment) == "FINAL" and against == 0
    return totals


def competitions():
    return [c for c in ("DEL", "PO") if any(g.competition == c for g in GAMES)]


def scorer_competitions(moment, player_id):
    result = []
    for comp in competitions():
        totals = player_totals(moment, comp)
        ranked = sorted((pid for pid in totals if "g" in totals[pid]),
                        key=lambda pid: -(totals[pid]["g"] + totals[pid]["a"]))
        t = totals.get(player_id)
        if t and "g" in t:
            result.append({"id": 1 if comp == "DEL" else 2, "title": SEASON["competitionTitles"][comp], "type": comp,
                           "rank": ranked.index(player_id) + 1, "points": t["g"] + t["a"], "goals": t["g"], "assists": t["a"]})
    return result


def goalie_competitions(moment, player_id):
    result = []
    for comp in competitions():
        t = player_totals(moment, comp).get(player_id)
        if t and "ga" in t:
            result.append({"id": 1 if comp == "DEL" else 2, "title": SEASON["competitionTitles"][comp], "type": comp,
                           "gamesplayed": t["gp"], "shutouts": t["so"], "goalsagainst": t["ga"],
                           "savepercentage": round(100.0 * (t["sa"] - t["ga"]) / t["sa"], 1) if t["sa"] else 0.0, "rank": 1})
    return result


def team_statistics_dto(moment):
    row = next(r for r in table(moment) if r["club"]["short"] == OWN)
    games = [g for g in own_games() if g.competition == "DEL" and g.status(moment) == "FINAL"]
    record = {"homeWins": 0, "awayWins": 0, "homeLosses": 0, "awayLosses": 0, "homeOtWins": 0, "awayOtWins": 0,
              "homeOtLosses": 0, "awayOtLosses": 0}
    last = {"lasttenWins": 0, "lasttenOtWins": 0, "lasttenOtLosses": 0, "lasttenLosses": 0}
    for i, g in enumerate(games):
        at_home = g.home["short"] == OWN
        own, other = g.score if at_home else list(reversed(g.score))
        ot = "Ot" if g.data.get("ot") else ""
        key = ("home" if at_home else "away") + ot + ("Wins" if own > other else "Losses")
        record[key] += 1
        if i >= len(games) - 10:
            last["lastten" + ot + ("Wins" if own > other else "Losses")] += 1
    scorers = [dict(player_ref(p), competitions=scorer_competitions(moment, p["id"])) for p in skaters(OWN)]
    keepers = [dict(player_ref(p), competitions=goalie_competitions(moment, p["id"])) for p in goalies(OWN)]
    dto = {"id": CLUB[OWN]["id"], "timestamp": fmt(moment), "gamesPlayed": row["gp"], "wins": row["w"] + row["otw"],
           "losses": row["l"] + row["otl"], "points": row["pts"], "goalsfor": row["gf"], "goalsagainst": row["ga"],
           "penaltyminutes": row["pim"], "rank": row["rank"], "scorer": scorers, "goalies": keepers}
    dto.update(record)
    dto.update(last)
    return dto


def team_dto():
    players = []
    for p in PLAYERS[OWN]:
        players.append({"id": p["id"], "job": p.get("job", ""), "sort": p.get("sort", 0), "jersey": p["jersey"],
                        "lastname": p["lastname"], "firstname": p["firstname"], "nationallity": p.get("nationallity"),
                        "photoid": p.get("photoid", 0), "position": p["position"],
                        "position_detail": p["position_detail"], "injured": p.get("injured", False)})
    return {"players": players, "teamfoto": CLUBS["teamPhotoId"]}


def player_dto(moment, pid):
    p = next((x for x in PLAYERS[OWN] if x["id"] == pid), None)
    if p is None:
        return None
    comps = []
    overall = {"g": 0, "a": 0, "gp": 0, "ga": 0, "sa": 0, "min": 0}
    for comp in competitions():
        t = player_totals(moment, comp).get(pid)
        if not t:
            continue
        c = {"id": 1 if comp == "DEL" else 2, "title": SEASON["competitionTitles"][comp], "active": comp == "PO",
             "type": comp, "gamesplayed": t["gp"]}
        if "g" in t:
            c.update({"goals": t["g"], "assists": t["a"], "points": t["g"] + t["a"], "penaltyMinutes": t["pim"],
                      "powerplayGoals": t["ppg"], "shotsOnGoal": t["g"] * 3})
            overall["g"] += t["g"]
            overall["a"] += t["a"]
        else:
            c.update({"goalsagainst": t["ga"], "saves": t["sa"] - t["ga"],
                      "goalsagainstaverage": round(60.0 * t["ga"] / t["min"], 2) if t["min"] else 0.0,
                      "savepercentage": round(100.0 * (t["sa"] - t["ga"]) / t["sa"], 1) if t["sa"] else 0.0})
            for k in ("ga", "sa", "min"):
                overall[k] += t[k]
        overall["gp"] += t["gp"]
        comps.append(c)
    gallery = PLAYERS["galleries"].get(str(pid), {"id": 7500 + pid, "title": "%s %s" % (p["firstname"], p["lastname"]), "items": []})
    dto = {"id": pid, "timestamp": fmt(moment), "height": p.get("height", 0), "weight": p.get("weight", 0),
           "nationallity": p.get("nationallity"), "position": p["position"], "position_detail": p["position_detail"],
           "shoots": p.get("shoots"), "hometown": p.get("hometown"), "lastname": p["lastname"],
           "firstname": p["firstname"], "jersey": p["jersey"], "birthday": p.get("birthday"),
           "gallery": dict(gallery, timestamp=fmt(moment)), "photoid": p.get("photoid", 0),
           "achievements": PLAYERS["achievements"].get(str(pid), []), "career": PLAYERS["careers"].get(str(pid), []),
           "overallGoals": overall["g"], "overallAssists": overall["a"], "overallGamesPlayed": overall["gp"],
           "competitions": comps}
    if p["position"] == "Torwart":
        dto.update({"goalsagainst": overall["ga"], "saves": overall["sa"] - overall["ga"],
                    "overallGoalsAgainstAverage": round(60.0 * overall["ga"] / overall["min"], 2) if overall["min"] else 0.0,
                    "overallSavepercentage": round(100.0 * (overall["sa"] - overall["ga"]) / overall["sa"], 1) if overall["sa"] else 0.0})
    return dto


def news_dto(n, moment):
    dto = {"id": n["id"], "timestamp": fmt(at(n["date"])), "headline": n["headline"], "content": n["content"],
           "imageid": n.get("imageid", 0), "videoid": n.get("videoid"), "origURL": n.get("origURL"),
           "date": fmt(at(n["date"])), "sort": n.get("sort", 0), "haspoll": "poll" in n, "poll": None}
    if n.get("gallery"):
        dto["gallery"] = dict(n["gallery"], timestamp=fmt(moment))
    if n.get("poll"):
        poll = n["poll"]
        dto["poll"] = {"id": poll["id"], "question": poll["question"], "enddate": fmt(at(poll["enddate"])),
                       "answers": [dict(a, count=POLL_COUNTS[a["id"]]) for a in poll["answers"]]}
    return dto


def page_dto(page, moment):
    dto = {"id": page["id"], "timestamp": fmt(moment), "headline": page["headline"], "content": page["content"],
           "imageid": page.get("imageid", 0), "videoid": page.get("videoid")}
    if page.get("gallery"):
        dto["gallery"] = dict(page["gallery"], timestamp=fmt(moment))
    return dto


# Prediction game

def betting_window(bg):
    valid_from = at(bg["validFrom"])
    valid_to = GAME[bg["gameId"]].start if "gameId" in bg else at(bg["validTo"])
    return valid_from, valid_to


def betting_game_dto(bg):
    valid_from, valid_to = betting_window(bg)
    game = GAME.get(bg.get("gameId"))
    home, away = (game.home, game.away) if game else (CLUB[OWN], None)
    return {"id": bg["id"], "type": bg["type"], "season": bg.get("season", SEASON["season"]),
            "description": bg["description"], "note": bg.get("note", ""),
            "matchday": game.data["matchday"] if game else "", "matchtitle": title(game) if game else bg["description"],
            "homeclubid": home["id"], "homeTeamLogoId": home["logoId"], "homeTeamName": home["title"],
            "awayclubid": away["id"] if away else 0, "awayTeamLogoId": away["logoId"] if away else 0,
            "awayTeamName": away["title"] if away else "",
            "validFrom": fmt(valid_from), "validTo": fmt(valid_to), "shopItemIds": bg.get("shopItemIds", []),
            "questions": [{"id": q["id"], "answerType": q["answerType"], "question": q["question"], "note": q.get("note", "")}
                          for q in bg["questions"]]}


def correct_answer(bg, question, moment):
    """The question's answer once the game (or the regular season) has decided it, else None."""
    kind = question["answer"]
    if kind in ("ownRank", "topScorer"):
        if any(g.competition == "DEL" and g.status(moment) != "FINAL" for g in GAMES):
            return None
        if kind == "ownRank":
            return str(next(r["rank"] for r in table(moment) if r["club"]["short"] == OWN) - 1)
        totals = player_totals(moment, "DEL")
        best = max((pid for pid in totals if "g" in totals[pid]), key=lambda pid: (totals[pid]["g"] + totals[pid]["a"], totals[pid]["g"]))
        return str(best)
    game = GAME.get(bg.get("gameId"))
    if kind == "champion" or game is None or game.status(moment) != "FINAL":
        return None
    goals = game.events()["goals"]
    if kind == "result":
        return "%d:%d" % tuple(game.score)
    if kind == "totalGoals":
        return str(sum(game.score))
    if kind == "firstScorer":
        own_side = "home" if game.home["short"] == OWN else "away"
        first = next((g for g in goals if g["side"] == own_side), None)
        return str(first["scorer"]["id"]) if first else None
    if kind == "firstPeriod":
        home = sum(1 for g in goals if g["side"] == "home" and g["second"] < PERIOD * 60)
        away = sum(1 for g in goals if g["side"] == "away" and g["second"] < PERIOD * 60)
        return "0" if home == away else ("1" if home > away else "2")
    return None


def points_for(question, own, correct):
    if own is None or correct is None:
        return 0
    if own.strip() == correct:
        return question["points"]
    if question["answer"] == "result" and re.match(r"^\d+:\d+$", own.strip()):
        a, b = map(int, own.split(":"))
        c, d = map(int, correct.split(":"))
        if (a > b) == (c > d) and a != b:
            return question.get("tendency", 0)
    return 0


def bettor_points(user, moment):
    answers = BETS.get(user, {})
    total = 0
    for bg in PREDICTION["games"]:
        for q in bg["questions"]:
            total += points_for(q, answers.get(str(q["id"])), correct_answer(bg, q, moment))
    return total


def results_dto(user, moment):
    ranking = sorted(((bettor_points(u, moment), u) for u in BETS if BETS[u]), key=lambda x: -x[0])
    own_points = bettor_points(user, moment)
    answers = BETS.get(user, {})
    dto = {"nickname": NICKNAMES.get(user), "season": PREDICTION["season"],
           "ownPoints": str(own_points) if answers else "",
           "ownRank": str(1 + sum(1 for pts, _ in ranking if pts > own_points)) if answers else "",
           "topThree": [{"points": str(pts), "nickname": NICKNAMES.get(u, ""), "sapUserID": u} for pts, u in ranking[:3]],
           "predictionGameResults": []}
    for bg in PREDICTION["games"]:
        mine = [q for q in bg["questions"] if str(q["id"]) in answers]
        if mine:
            dto["predictionGameResults"].append({"answers": [
                {"questionId": q["id"], "ownAnswer": answers[str(q["id"])],
                 "correctAnswer": correct_answer(bg, q, moment),
                 "pointsRewarded": points_for(q, answers[str(q["id"])], correct_answer(bg, q, moment))} for q in mine]})
    return dto


# Images and flyers

def png(width, height, rgb):
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xffffffff)
    row = b"\x00" + bytes(rgb) * width
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(row * height)) + chunk(b"IEND", b""))


def image_colour(image_id):
    rng = random.Random(image_id)
    return [rng.randint(40, 200) for _ in range(3)]


def flyer_html(flyer_id):
    for g in GAMES:
        flyer = g.data.get("flyer")
        if flyer and flyer["id"] == flyer_id:
            return ("<html><body><h1>%s</h1><p>%s, %s</p><img src=\"/image/%d?width=600\"></body></html>"
                    % (flyer["title"], title(g), fmt(g.start), flyer["thumbnailid"]))
    return None


class ApiError(Exception):
    def __init__(self, status, code, message, info=None):
        super().__init__(message)
        self.status, self.body = status, {"errorCode": code, "errorMessage": message}
        if info:
            self.body["addInfoList"] = info


def bettor_of(query):
    user = query.get("sapUserId", [""])[0]
    if not user or not query.get("sapSessionId", [""])[0]:
        raise ApiError(401, "900", "Nicht angemeldet")
    return user


def route(method, path, query, body):
    """Returns (status, payload); payload is JSON-able, or (content type, bytes)."""
    moment = now()
    if method == "GET":
        if path == "home":
            dto = {k: v for k, v in HOME.items() if k != "comment"}
            dto["timestamp"] = fmt(moment)
            dto["blocks"] = [dict(b, timestamp=fmt(moment)) for b in HOME["blocks"]]
            return 200, dto
        if path in ("faq", "indoorfaq"):
            return 200, dict(FAQ[path], timestamp=fmt(at(FAQ[path]["timestamp"])))
        if path == "events":
            return 200, {"timestamp": fmt(moment), "events": [
                dict(e, starttime=fmt(at(e["starttime"])), endtime=fmt(at(e["endtime"]))) for e in EVENTS]}
        if path == "fotoFrames":
            return 200, {"timestamp": FRAMES["timestamp"], "frames": FRAMES["frames"]}
        if path == "css":
            return 200, {"timestamp": CSS["timestamp"], "css": CSS["css"]}
        if path == "standings":
            return 200, standings_dto(moment)
        if path == "team":
            return 200, team_statistics_dto(moment)
        if path == "player":
            return 200, team_dto()
        m = re.fullmatch(r"player/(\d+)", path)
        if m:
            dto = player_dto(moment, int(m.group(1)))
            return (200, dto) if dto else (404, {"error": "no such player"})
        m = re.fullmatch(r"page/(\d+)", path)
        if m:
            page = PAGES.get(int(m.group(1)))
            return (200, [page_dto(page, moment)]) if page else (404, {"error": "no such page"})
        if path == "game/current":
            game = current_game(moment)
            return (200, game_dto(game, moment)) if game else (404, {"error": "no game"})
        if path == "game/currenthome":
            game = current_game(moment, home_only=True)
            return (200, game_dto(game, moment)) if game else (404, {"error": "no game"})
        m = re.fullmatch(r"game/(\d+)", path)
        if m:
            game = GAME.get(int(m.group(1)))
            return (200, game_dto(game, moment)) if game else (404, {"error": "no such game"})
        if path == "game_v2":
            return 200, [game_dto(g, moment, full=False) for g in sorted(GAMES, key=lambda g: g.start)
                         if g.involves(OWN) or g.competition == "PO"]
        m = re.fullmatch(r"matchday/(.+)", path)
        if m:
            ranks = {r["club"]["short"]: r["rank"] for r in table(moment)}
            return 200, [schedule_dto(g, moment, ranks) for g in sorted(GAMES, key=lambda g: (g.start, g.id))
                         if g.data["matchday"] == m.group(1)]
        if path == "ticker":
            game = current_game(moment)
            return 200, ticker_dto(game, moment) if game else {"tickerevents": []}
        if path == "news":
            items = sorted((n for n in NEWS if at(n["date"]) <= moment), key=lambda n: at(n["date"]), reverse=True)
            return 200, [news_dto(n, moment) for n in items]
        m = re.fullmatch(r"news/(\d+)", path)
        if m:
            items = [news_dto(n, moment) for n in NEWS if n["id"] == int(m.group(1)) and at(n["date"]) <= moment]
            return (200, items) if items else (404, {"error": "no such news"})
        if path == "predictionGames":
            return 200, [betting_game_dto(bg) for bg in PREDICTION["games"]]
        if path == "predictionGameRules":
            rules = PREDICTION["rules"]
            return 200, {"id": rules["id"], "timestamp": rules["timestamp"], "rules": rules["rules"]}
        if path == "predictionGameResults":
            return 200, results_dto(bettor_of(query), moment)
        m = re.fullmatch(r"image/(\d+)", path)
        if m:
            width = max(1, min(1600, int(query.get("width", ["200"])[0] or 200)))
            height = max(1, min(1600, int(query.get("height", [str(width * 2 // 3)])[0] or 1)))
            return 200, ("image/png", png(width, height, image_colour(int(m.group(1)))))
        m = re.fullmatch(r"flyer/(\d+)", path)
        if m:
            html = flyer_html(int(m.group(1)))
            return (200, ("text/html; charset=utf-8", html.encode("utf-8"))) if html else (404, {"error": "no such flyer"})
    if method == "POST":
        if path == "likeTicker":
            ticker_id, liked = int(body.get("tickerId", 0)), bool(body.get("liked"))
            game = GAME.get(ticker_id // 1000)
            seen = game is not None and game.involves(OWN) and any(
                e["id"] == ticker_id for e in ticker_dto(game, moment)["tickerevents"])
            if not seen:
                return 200, {"result": 0, "likeCount": 0}
            LIKES[ticker_id] = max(0, LIKES.get(ticker_id, 0) + (1 if liked else -1))
            return 200, {"result": 1, "likeCount": LIKES[ticker_id]}
        if path == "pollAnswer":
            answer_id = int(body.get("answerId", 0))
            poll = next((n["poll"] for n in NEWS if n.get("poll") and any(a["id"] == answer_id for a in n["poll"]["answers"])), None)
            if poll is None:
                return 404, {"result": False, "answerId": answer_id}
            if at(poll["enddate"]) < moment:
                return 200, {"result": False, "answerId": answer_id}
            POLL_COUNTS[answer_id] += 1
            return 200, {"result": True, "answerId": answer_id}
        m = re.fullmatch(r"predictionGameResults/(\d+)", path)
        if m:
            user = bettor_of(query)
            bg = next((g for g in PREDICTION["games"] if g["id"] == int(m.group(1))), None)
            if bg is None:
                raise ApiError(404, "404", "Unbekanntes Tippspiel")
            valid_from, valid_to = betting_window(bg)
            if not valid_from <= moment < valid_to:
                raise ApiError(403, "663", "Die Tippabgabe ist geschlossen")
            given = {str(a.get("questionId")): (a.get("ownAnswer") or "").strip() for a in body.get("answers") or []}
            missing = [q["question"] for q in bg["questions"] if not given.get(str(q["id"]))]
            if missing:
                raise ApiError(400, "662", "Pflichtangaben fehlen", missing)
            BETS.setdefault(user, {}).update({str(q["id"]): given[str(q["id"])] for q in bg["questions"]})
            return 204, None
        if path == "predictionGameNickname":
            user = bettor_of(query)
            nickname = (body.get("nickname") or "").strip()
            if not nickname:
                raise ApiError(400, "662", "Pflichtangaben fehlen", ["nickname"])
            if any(n.lower() == nickname.lower() and u != user for u, n in NICKNAMES.items()):
                raise ApiError(409, "664", "Der Spitzname ist schon vergeben")
            NICKNAMES[user] = nickname
            return 204, None
    return 404, {"error": "not found: %s %s" % (method, path)}


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def handle_request(self, method):
        url = urlsplit(self.path)
        path = re.sub(r"^/(jsonapi(_en)?/)?", "", re.sub("/+", "/", url.path)).rstrip("/")
        body = {}
        length = int(self.headers.get("Content-Length") or 0)
        if length:
            raw = self.rfile.read(length)
            try:
                body = json.loads(raw.decode("utf-8"))
            except ValueError:
                body = {}
        try:
            with LOCK:
                status, payload = route(method, path, parse_qs(url.query), body if isinstance(body, dict) else {})
        except ApiError as e:
            status, payload = e.status, e.body
        except Exception as e:  # a fault of this stand-in: answer 500 and go on
            self.log_error("%r", e)
            status, payload = 500, {"error": repr(e)}
        if isinstance(payload, tuple):
            kind, raw = payload
        else:
            kind, raw = "application/json; charset=utf-8", b"" if payload is None else json.dumps(payload, ensure_ascii=False).encode("utf-8")
        self.send_response(status)
        if status != 204:
            self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(raw)))
        self.end_headers()
        self.wfile.write(raw)

    def do_GET(self):
        self.handle_request("GET")

    def do_POST(self):
        self.handle_request("POST")


def main():
    global STARTED, GAMES, GAME
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--port", type=int, default=8091)
    parser.add_argument("--shift-minutes", type=int, default=0, help="move the data's times this much later")
    parser.add_argument("--label", help="the start page's label, shown by the live center instead of the game")
    args = parser.parse_args()
    if args.label:
        HOME["label"] = args.label
    port = args.port
    STARTED += timedelta(minutes=args.shift_minutes)
    GAMES = [Game(g) for g in SEASON["games"]]
    GAME = {g.id: g for g in GAMES}
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("club-api stand-in on http://127.0.0.1:%d/ (started %s)" % (port, fmt(STARTED)), flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
