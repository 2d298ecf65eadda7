#!/usr/bin/env python3
"""Stand-in for the recognition server, the maintenance page, the Lichess import and the help
videos' host, for local runs and tests. Python 3 standard library only, on loopback.

It reads no handwriting. A sheet's grid is laid out from the picture's pixel size, and what its
fields hold is a legal game played from a seed taken from the picture's bytes, written in the
requested notation, with look-alike characters among the options and now and then read wrongly.
Generate and refresh match the sheet texts the app sends against the legal moves of each position.

    python3 stubs/server.py --port 3066 [--notice FROM TO DE EN]... [--min-version 2.0]
                            [--import-limit 10]

--notice adds a maintenance window, FROM and TO in minutes from the start; while one is running the
recognition endpoints answer 503. A cvVersion below --min-version gets 406, a picture whose size
can't be read 422, more than --import-limit Lichess imports a minute 429.
Paths: /api/app/... (Constants.LOCAL_BASE_URL), / (the maintenance page), /api/import (Lichess
import), /<id> (an imported game's PGN), /videos/<name>.mp4 (help videos).
"""
import argparse, datetime, hashlib, html, itertools, json, math, random, re, secrets, struct, sys, time
import urllib.parse
from collections import deque
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

# ---------------------------------------------------------------------------------------- chess
FILES = "abcdefgh"
START_FEN = "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1"
KNIGHT = [(1, 2), (2, 1), (-1, 2), (-2, 1), (1, -2), (2, -1), (-1, -2), (-2, -1)]
ROOK, BISHOP = [(1, 0), (-1, 0), (0, 1), (0, -1)], [(1, 1), (1, -1), (-1, 1), (-1, -1)]
CASTLING_LOST = {0: "Q", 7: "K", 4: "KQ", 56: "q", 63: "k", 60: "kq"}
# Piece letters (knight, bishop, rook, queen, king) of the app's NotationType names.
NOTATIONS = {"INTERNATIONAL_SHORT": "NBRQK", "GERMAN_SHORT": "SLTDK", "SPANISH_ITALY": "CATDR",
             "FRENCH": "CFTDR", "CZECH_SLOVAK": "JSVDK", "PORTUGUESE": "CBTDR", "DUTCH": "PLTDK"}
LOOKALIKE = dict("ad bh ce da ec ft g9 hb 17 2z 38 49 5S 6b 71 83 x+ +x #+ =- -~ O0 NH B8 RK QO KR "
                 "S5 L1 T7 D0 CG A4 FE JI VU PF".split())


def square(f, r):
    return r * 8 + f if 0 <= f < 8 and 0 <= r < 8 else None


def name(s):
    return FILES[s % 8] + str(s // 8 + 1)


def uci(move):
    return name(move[0]) + name(move[1]) + move[2].lower()


class Position:
    def __init__(self):
        self.board = list("RNBQKBNR" + "P" * 8 + "." * 32 + "p" * 8 + "rnbqkbnr")
        self.white, self.castling, self.ep = True, "KQkq", None

    @staticmethod
    def mine(c, white):
        return c != "." and c.isupper() == white

    def attacked(self, t, by_white):
        f, r, b = t % 8, t // 8, self.board
        piece = (lambda c: c) if by_white else str.lower
        if any(b[x] == piece("N") for x in (square(f + df, r + dr) for df, dr in KNIGHT) if x is not None):
            return True
        pawns = (square(f + df, r - 1 if by_white else r + 1) for df in (-1, 1))
        if any(b[x] == piece("P") for x in pawns if x is not None):
            return True
        for df, dr in ROOK + BISHOP:
            for k in range(1, 8):
                x = square(f + df * k, r + dr * k)
                if x is None:
                    break
                if b[x] == ".":
                    continue
                if b[x] == piece("K") and k == 1 or b[x] in (piece("Q"), piece("R" if 0 in (df, dr) else "B")):
                    return True
                break
        return False

    def in_check(self, white):
        return self.attacked(self.board.index("K" if white else "k"), not white)

    def pseudo_moves(self):
        moves, w, b = [], self.white, self.board
        for i, c in enumerate(b):
            if not self.mine(c, w):
                continue
            f, r, kind = i % 8, i // 8, c.upper()
            if kind == "P":
                d, last, targets = (1 if w else -1), (7 if w else 0), []
                if b[square(f, r + d)] == ".":
                    targets.append(square(f, r + d))
                    if r == (1 if w else 6) and b[square(f, r + 2 * d)] == ".":
                        targets.append(square(f, r + 2 * d))
                for x in (square(f + df, r + d) for df in (-1, 1)):
                    if x is not None and (x == self.ep or b[x] != "." and not self.mine(b[x], w)):
                        targets.append(x)
                moves += [(i, t, p) for t in targets for p in ("QRBN" if t // 8 == last else [""])]
                continue
            dirs = {"N": KNIGHT, "B": BISHOP, "R": ROOK}.get(kind, ROOK + BISHOP)
            for df, dr in dirs:
                for k in range(1, 8 if kind in "BRQ" else 2):
                    x = square(f + df * k, r + dr * k)
                    if x is None or self.mine(b[x], w):
                        break
                    moves.append((i, x, ""))
                    if b[x] != ".":
                        break
            home = 4 if w else 60
            if kind == "K" and i == home and not self.attacked(home, not w):
                for flag, rook, empty in (("K", 3, (1, 2)), ("Q", -4, (-1, -2, -3))):
                    if (flag if w else flag.lower()) in self.castling and b[home + rook] == ("R" if w else "r") \
                            and all(b[home + e] == "." for e in empty) \
                            and not any(self.attacked(home + e, not w) for e in empty[:2]):
                        moves.append((i, home + 2 * empty[0], ""))
        return moves

    def play(self, move):
        f, t, promo = move
        n, c = Position.__new__(Position), self.board[f]
        n.board = self.board[:]
        n.board[t], n.board[f] = ((promo if self.white else promo.lower()) if promo else c), "."
        if c in "Pp" and t == self.ep:
            n.board[t - 8 if self.white else t + 8] = "."
        if c in "Kk" and abs(t - f) == 2:
            rook_from, rook_to = (t + 1, t - 1) if t > f else (t - 2, t + 1)
            n.board[rook_to], n.board[rook_from] = n.board[rook_from], "."
        n.ep = (f + t) // 2 if c in "Pp" and abs(t - f) == 16 else None
        lost = CASTLING_LOST.get(f, "") + CASTLING_LOST.get(t, "")
        n.castling, n.white = "".join(x for x in self.castling if x not in lost), not self.white
        return n

    def legal_moves(self):
        return [m for m in self.pseudo_moves() if not self.play(m).in_check(self.white)]

    def san(self, move, legal, letters="NBRQK"):
        f, t, promo = move
        kind, letter = self.board[f].upper(), dict(zip("NBRQK", letters))
        if kind == "K" and abs(t - f) == 2:
            text = "O-O" if t > f else "O-O-O"
        elif kind == "P":
            text = (FILES[f % 8] + "x" if f % 8 != t % 8 else "") + name(t) + ("=" + letter[promo] if promo else "")
        else:
            rivals = [o for o, ot, _ in legal if ot == t and o != f and self.board[o] == self.board[f]]
            hint = "" if not rivals else FILES[f % 8] if all(o % 8 != f % 8 for o in rivals) \
                else str(f // 8 + 1) if all(o // 8 != f // 8 for o in rivals) else name(f)
            text = letter[kind] + hint + ("x" if self.board[t] != "." else "") + name(t)
        after = self.play(move)
        return text + ("+" if after.legal_moves() else "#") if after.in_check(after.white) else text


# ------------------------------------------------------------------------- reading and matching
def read_field(text, rnd):
    """The character options a recogniser could give for a written move."""
    characters, read = [], ""
    for c in text:
        p, misread, alt = round(rnd.uniform(0.6, 0.93), 2), rnd.random() < 0.03, LOOKALIKE.get(c, c.swapcase())
        options = [(alt, p), (c, round(1 - p, 2))] if misread else [(c, p), (alt, round(1 - p, 2))]
        characters.append({"options": [{"character": o, "probability": q} for o, q in options]})
        read += options[0][0]
    return {"characters": characters, "text": read}


def sheet_moves(seed, letters, fields):
    """What a sheet holds: the same game for the same picture, one entry per filled field."""
    rnd, pos, moves = random.Random(seed), Position(), []
    length = rnd.randint(16, 160)
    while len(moves) < min(fields, length):
        legal = pos.legal_moves()
        if not legal:
            break
        move = rnd.choice(legal)
        moves.append(read_field(pos.san(move, legal, letters), rnd))
        pos = pos.play(move)
    return moves


def field(characters, text):
    """(options per character, the DTO list) of one field, or no options where nothing was read."""
    if characters:
        return [{o["character"]: o["probability"] for o in c["options"]} for c in characters], characters
    return ([{c: 1.0} for c in text] if text not in ("", "?", "-") else []), None


def distance(options, word):
    """Edit distance where a substitution costs what the field's options don't give the letter."""
    row = list(range(len(word) + 1))
    for i, opts in enumerate(options, 1):
        top, prev, row = max(opts.values(), default=0) or 1, row, [i]
        for j, c in enumerate(word, 1):
            row.append(min(prev[j] + 1, row[j - 1] + 1, prev[j - 1] + 1 - opts.get(c, 0) / top))
    return row[-1]


def likeness(options, san):
    bare = san.rstrip("+#")
    words = {san, bare, bare.replace("x", "").replace("=", ""), bare.replace("O", "0")}
    return max(0.0, max(1 - distance(options, w) / max(len(options), len(w)) for w in words))


def match_game(fields_p1, fields_p2, letters, kept=()):
    """One move per field: the kept moves first, then the legal move that best fits the fields."""
    pos, moves = Position(), []
    for i in range(max(len(fields_p1), len(fields_p2), len(kept))):
        legal = pos.legal_moves()
        if not legal:
            break
        sans = [pos.san(m, legal, letters) for m in legal]
        readings = [f[i][0] for f in (fields_p1, fields_p2) if i < len(f) and f[i][0]]
        score = lambda k: sum(likeness(o, sans[k]) for o in readings) / len(readings) if readings else 0.0
        if i < len(kept):
            k = next((k for k, m in enumerate(legal) if uci(m) == kept[i].lower()), None)
            if k is None:
                raise ValueError("illegal move " + kept[i])
        else:
            k = max(range(len(legal)), key=score)
        moves.append({"iMove": i, "move": uci(legal[k]), "moveNotation": sans[k],
                      "sheetNotation": fields_p1[i][1] if i < len(fields_p1) else None,
                      "sheetNotationP2": fields_p2[i][1] if i < len(fields_p2) else None,
                      "accuracy": round(score(k), 3)})
        pos = pos.play(legal[k])
    return moves


def replay_pgn(pgn):
    text = re.sub(r"\[[^\]]*\]|\{[^}]*\}|;[^\n]*|\$\d+", " ", pgn)
    prev = None
    while prev != text:
        prev, text = text, re.sub(r"\([^()]*\)", " ", text)
    norm = lambda s: s.rstrip("+#!?").replace("=", "").replace("0", "O")
    pos = Position()
    for token in re.sub(r"\d+\.+", " ", text).split():
        if token in ("1-0", "0-1", "1/2-1/2", "*"):
            continue
        legal = pos.legal_moves()
        move = next((m for m in legal if norm(pos.san(m, legal)) == norm(token)), None)
        if move is None:
            raise Reply(400, {"error": "Illegal move: " + token})
        pos = pos.play(move)


# ------------------------------------------------------------------------------ sheets and grid
def image_size(data):
    if data[:8] == b"\x89PNG\r\n\x1a\n":
        return struct.unpack(">II", data[16:24])
    i = 2 if data[:2] == b"\xff\xd8" else len(data)
    while i + 9 < len(data) and data[i] == 0xFF:
        if data[i + 1] in (0xC0, 0xC1, 0xC2, 0xC3, 0xC5, 0xC6, 0xC7, 0xC9, 0xCA, 0xCB, 0xCD, 0xCE, 0xCF):
            h, w = struct.unpack(">HH", data[i + 5:i + 9])
            return w, h
        i += 1 if data[i + 1] == 0xFF else 2 + struct.unpack(">H", data[i + 2:i + 4])[0]
    return None


def grid(w, h):
    """Column layouts of a sheet picture, as fractions of its size: two columns on an upright A4
    page, four across one, rows of 16 px or more (at most 30), margins and move numbers left out."""
    columns, rows = max(1, min(4, round(2.83 * w / h))), min(30, int(h * 0.84 // 16))
    if rows < 1 or w < 64:
        return None
    column_width = (0.88 - 0.03 * (columns - 1)) / columns
    return [{"offsetX": round(0.06 + c * (column_width + 0.03) + column_width * 0.15, 4), "offsetY": 0.12,
             "fieldWidth": round(column_width * 0.425, 4), "fieldHeight": round(0.84 / rows, 4),
             "movesPerColumn": rows} for c in range(columns)]


# ------------------------------------------------------------------------------------- server
class Reply(Exception):
    pass


API = "/api/app/"
# An empty movie: ftyp, and a moov holding only its header (time scale 1000, no tracks, length 0).
TINY_MP4 = (b"\x00\x00\x00\x18ftypisom\x00\x00\x02\x00isomiso2" + struct.pack(">I4s", 116, b"moov")
            + struct.pack(">I4sI4IIH10x9I24xI", 108, b"mvhd", 0, 0, 0, 1000, 0, 0x10000, 0x100,
                          0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000, 1))
TOKENS, IMAGES, GAMES, IMPORTS = {}, {}, {}, {}
IMPORT_TIMES, IMAGE_IDS = deque(), itertools.count(1)
OPTIONS = argparse.Namespace(notice=[], min_version="2.0", import_limit=10)
STARTED = datetime.datetime.now(datetime.timezone.utc)


def text(form, key, default=None):
    if key not in form and default is not None:
        return default
    return form[key][0].decode()


def letters_of(form, key="notation"):
    return NOTATIONS.get(text(form, key, ""), NOTATIONS["INTERNATIONAL_SHORT"])


def notation_dto(letters):
    return dict(zip(("knight", "bishop", "rook", "queen", "king"), letters))


def notices():
    return [(STARTED + datetime.timedelta(minutes=float(a)), STARTED + datetime.timedelta(minutes=float(b)), de, en)
            for a, b, de, en in OPTIONS.notice]


def auth_hash(user_id, token):
    return int(7 * ((user_id + 1.5 * token) / 100) + 3 * math.sqrt(token))


def guard(form):
    now = datetime.datetime.now(datetime.timezone.utc)
    if any(start <= now < end for start, end, _, _ in notices()):
        raise Reply(503, {"error": "maintenance work"})
    version = text(form, "cvVersion", "").split()
    if version and [int(x) for x in version[-1].split(".")] < [int(x) for x in OPTIONS.min_version.split(".")]:
        raise Reply(406, {"error": "unsupported version"})
    user_id, token, hashed = (int(text(form, k)) for k in ("authId", "authTk", "authHashAddition"))
    if token not in TOKENS.get(user_id, ()) or hashed != auth_hash(user_id, token):
        raise Reply(401, {"error": "not authenticated"})


def stored_image(form, key="imageHandleId"):
    image = IMAGES.get(int(text(form, key)))
    if image is None or image["expires"] < datetime.datetime.now():
        raise Reply(404, {"error": "unknown image"})
    return image


def register(data):
    size = image_size(data)
    if size is None or grid(*size) is None:
        raise Reply(422, {"error": "sheet fields not recognized"})
    image_id = next(IMAGE_IDS)
    expires = (datetime.datetime.now() + datetime.timedelta(hours=1)).replace(microsecond=0)
    IMAGES[image_id] = {"seed": hashlib.sha256(data).digest(), "size": size, "expires": expires}
    return image_id


def layout_fields(layout):
    return len(layout["columns"]) * layout["movesPerColumn"] * 2


def game_info(form, host):
    token = secrets.randbelow(10 ** 6) + 1
    TOKENS.setdefault(int(text(form, "id")), set()).add(token)
    return token


def sheet_check(form, host):
    stored_image(form)
    return {}


def sheet_register(form, host):
    image_id = register(form["image"][0])
    return {"imageId": image_id, "expires": IMAGES[image_id]["expires"].isoformat()}


def detect_layout(form, host):
    image_id = register(form["image"][0])
    image, letters = IMAGES[image_id], letters_of(form)
    layouts = grid(*image["size"])
    boxes = [{"x": round(l["offsetX"] + side * l["fieldWidth"], 4),
              "y": round(l["offsetY"] + row * l["fieldHeight"], 4), "width": l["fieldWidth"], "height": l["fieldHeight"]}
             for l in layouts for row in range(l["movesPerColumn"]) for side in (0, 1)]
    moves = sheet_moves(image["seed"], letters, len(boxes))
    return {"imageId": image_id, "boxes": boxes, "notationType": notation_dto(letters), "layouts": layouts,
            "moves": moves, "reachedEnd": len(moves) == len(boxes)}


def detect_with_manual_layout(form, host):
    image, letters, fields = stored_image(form), letters_of(form), layout_fields(json.loads(text(form, "layout")))
    moves = sheet_moves(image["seed"], letters, fields)
    return {"notationType": notation_dto(letters), "moves": moves, "reachedEnd": len(moves) == fields}


def force_notation(form, host):
    image, boxes = stored_image(form), json.loads(text(form, "columns", "null"))
    fields = len(boxes) if boxes else layout_fields(json.loads(text(form, "layout")))
    if not fields:
        raise Reply(422, {"error": "sheet fields not recognized"})
    return sheet_moves(image["seed"], letters_of(form, "newNotation"), fields)


def game_response(game_id, moves, letters, layouts):
    GAMES[game_id] = {"moves": [m["move"] for m in moves]}
    accuracy = sum(m["accuracy"] for m in moves) / len(moves) if moves else 0.0
    return {"game": {"gameId": game_id, "fen": START_FEN, "moves": moves}, "notationType": notation_dto(letters),
            "layoutsP1": layouts[0], "layoutsP2": layouts[1], "statistics": {"accuracy": accuracy},
            "error": False, "errorType": None}


def generate(form, host):
    players = [[field(t["characters"], t["move"]) for t in json.loads(text(form, key))["texts"]]
               for key in ("textPlayerOne", "textPlayerTwo")]
    if not any(options for fields in players for options, _ in fields):  # errorType 104: no moves detected
        return {"game": None, "notationType": None, "layoutsP1": None, "layoutsP2": None,
                "statistics": {"accuracy": 0.0}, "error": True, "errorType": 104}
    layouts = [[{"columnLayouts": [{"offsetX": c["relativeOffsetX"], "offsetY": c["relativeOffsetY"],
                                    "fieldWidth": c["relativeFieldWidth"], "fieldHeight": c["relativeFieldHeight"]}
                                   for c in l["columns"]], "movesPerColumn": l["movesPerColumn"]}
                for l in json.loads(text(form, key)) if l and l["columns"]]
               for key in ("layoutsPlayerOne", "layoutsPlayerTwo")]
    letters = letters_of(form)
    return game_response(secrets.token_hex(8), match_game(*players, letters), letters, layouts)


def refresh(form, host):
    game_id = text(form, "gameId")
    if game_id not in GAMES:
        raise Reply(404, {"error": "unknown game"})
    players = [[field(m["accuracies"], "" if m["inserted"] else m["move"]) for m in (player or {"moves": []})["moves"]]
               for player in (json.loads(text(form, k, "null")) for k in ("playerOne", "playerTwo"))]
    letters, kept = letters_of(form), json.loads(text(form, "moves"))
    return game_response(game_id, match_game(*players, letters, kept), letters, (None, None))


def finish(form, host):
    game = GAMES.get(text(form, "gameId"))
    if game is None:
        raise Reply(404, {"error": "unknown game"})
    game.update(final=json.loads(text(form, "moves")), amended=int(text(form, "amendedMoves")))
    return {}


def contact(form, host):
    print("contact from %r <%s>, %s: %r %r, %d+%d sheets, %d moves" % (
        text(form, "name"), text(form, "email"), text(form, "notation"), text(form, "subject"), text(form, "message"),
        len(form.get("p1", [])), len(form.get("p2", [])), len(form.get("debugInfo", []))), file=sys.stderr, flush=True)
    return {}


def subscription_active(form, host):
    return False  # Billing is not rebuilt here: no subscription is ever active.


def maintenance_page(form, host):
    # The page lists its times two hours ahead of UTC, marked Z: the app reads them two hours back.
    stamp = lambda t: (t + datetime.timedelta(hours=2)).strftime("%Y-%m-%dT%H:%M:%SZ")
    rows = "".join("<tr>%s</tr>" % "".join("<td>%s</td>" % html.escape(cell) for cell in (stamp(a), stamp(b), de, en))
                   for a, b, de, en in notices())
    page = ("<html><body><table id=\"maintenance\"><thead><tr><th>from</th><th>to</th><th>de</th><th>en</th>"
            "</tr></thead><tbody>%s</tbody></table></body></html>" % rows)
    return "text/html; charset=utf-8", page.encode()


def lichess_import(form, host):
    now = time.monotonic()
    while IMPORT_TIMES and IMPORT_TIMES[0] < now - 60:
        IMPORT_TIMES.popleft()
    if len(IMPORT_TIMES) >= OPTIONS.import_limit:
        raise Reply(429, {"error": "Too many requests. Try again later."})
    IMPORT_TIMES.append(now)
    pgn = text(form, "pgn")
    replay_pgn(pgn)
    game_id = hashlib.sha1(pgn.encode()).hexdigest()[:8]
    IMPORTS[game_id] = pgn
    return {"id": game_id, "url": "http://%s/%s" % (host, game_id)}


ROUTES = {("GET", API + "game/info"): game_info, ("GET", API + "generateGame/sheet/check"): sheet_check,
          ("POST", API + "generateGame/sheet/register"): sheet_register,
          ("POST", API + "generateGame/sheet/detectLayout"): detect_layout,
          ("POST", API + "generateGame/sheet/detectWithManualLayout"): detect_with_manual_layout,
          ("POST", API + "generateGame/sheet/forceNotation"): force_notation,
          ("POST", API + "generateGame/generate"): generate, ("POST", API + "generateGame/refresh"): refresh,
          ("POST", API + "generateGame/finish"): finish, ("POST", API + "support/contact"): contact,
          ("GET", API + "android/is-subscription-active"): subscription_active,
          ("GET", "/"): maintenance_page, ("POST", "/api/import"): lichess_import}
UNGUARDED = (game_info, subscription_active)


def multipart(body, content_type):
    boundary = re.search(r'boundary="?([^";]+)"?', content_type).group(1).encode()
    form = {}
    for part in body.split(b"--" + boundary)[1:-1]:
        head, _, value = part[2:-2].partition(b"\r\n\r\n")
        key = re.search(rb'(?<![A-Za-z])name="?([^";\r\n]+)', head).group(1).decode()
        form.setdefault(key, []).append(value)
    return form


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def body(self):
        if self.headers.get("Transfer-Encoding", "").lower() != "chunked":
            return self.rfile.read(int(self.headers.get("Content-Length") or 0))
        data = b""
        while True:
            size = int(self.rfile.readline().split(b";")[0], 16)
            if not size:
                while self.rfile.readline() not in (b"\r\n", b"\n", b""):
                    pass
                return data
            data += self.rfile.read(size)
            self.rfile.readline()

    def answer(self, method):
        url = urllib.parse.urlsplit(self.path)
        form = {k: [v.encode() for v in vs] for k, vs in urllib.parse.parse_qs(url.query).items()}
        if method == "POST":
            body, content_type = self.body(), self.headers.get("Content-Type", "")
            if content_type.startswith("multipart/"):
                form.update(multipart(body, content_type))
        route = ROUTES.get((method, url.path))
        if route is None and method == "GET" and url.path.startswith("/videos/") and url.path.endswith(".mp4"):
            route = lambda form, host: ("video/mp4", TINY_MP4)
        if route is None and method == "GET" and url.path[1:] in IMPORTS:
            route = lambda form, host: ("application/x-chess-pgn", IMPORTS[url.path[1:]].encode())
        try:
            if route is None:
                raise Reply(404, {"error": "no such path"})
            if url.path.startswith(API) and route not in UNGUARDED:
                guard(form)
            status, result = 200, route(form, self.headers.get("Host", "127.0.0.1"))
        except Reply as reply:
            status, result = reply.args
        except (KeyError, ValueError, TypeError, AttributeError, IndexError) as e:
            status, result = 400, {"error": repr(e)}
        content_type, data = result if isinstance(result, tuple) else \
            ("application/json", json.dumps(result).encode())
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        self.answer("GET")

    def do_POST(self):
        self.answer("POST")


def main():
    parser = argparse.ArgumentParser(description=__doc__.split("\n\n")[0])
    parser.add_argument("--host", default="127.0.0.1")
    parser.add_argument("--port", type=int, default=3066)
    parser.add_argument("--notice", nargs=4, action="append", default=[], metavar=("FROM", "TO", "DE", "EN"))
    parser.add_argument("--min-version", default="2.0")
    parser.add_argument("--import-limit", type=int, default=10)
    parser.parse_args(namespace=OPTIONS)
    server = ThreadingHTTPServer((OPTIONS.host, OPTIONS.port), Handler)
    print("stand-in server on http://%s:%d/" % (OPTIONS.host, OPTIONS.port), flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
