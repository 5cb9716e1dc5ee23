"""Stand-in for the app's remote "more apps" ad service (getad.php and the count endpoints).

A small threaded HTTP server on 127.0.0.1, Python 3 standard library only.

    python3 stubs/ad_service.py PORT DATA.json

POST /getad.php (packagename, adtype)             -> DATA.json as read now, unchanged
POST /updatedownloadcount.php (packagename)       -> {"success":1}, counts a download
POST /updatecount.php (frompackagename, clickedpackagename) -> {"success":1}, counts a click
GET  /counts                                      -> {"downloads": {...}, "clicks": {...}}
GET  /any/other/path                              -> that file under DATA.json's folder (icons)

Unknown POST paths answer 404, missing form fields 400. Once listening it prints
"ad service on 127.0.0.1:PORT" (PORT 0 picks a free port; the real one is printed).
"""

import json
import mimetypes
import os
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

DATA_FILE = None
DATA_DIR = None
COUNTS = {"downloads": {}, "clicks": {}}
LOCK = threading.Lock()

POST_FIELDS = {
    "/getad.php": ("packagename", "adtype"),
    "/updatedownloadcount.php": ("packagename",),
    "/updatecount.php": ("frompackagename", "clickedpackagename"),
}


class Handler(BaseHTTPRequestHandler):

    def log_message(self, format, *args):
        pass

    def send(self, status, body, content_type="application/json"):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def send_json(self, obj, status=200):
        self.send(status, json.dumps(obj).encode("utf-8"))

    def do_POST(self):
        path = urlsplit(self.path).path
        length = int(self.headers.get("Content-Length") or 0)
        body = self.rfile.read(length).decode("utf-8")
        if path not in POST_FIELDS:
            self.send_json({"success": 0, "error": "not found"}, 404)
            return
        form = {k: v[0] for k, v in parse_qs(body, keep_blank_values=True).items()}
        missing = [f for f in POST_FIELDS[path] if f not in form]
        if missing:
            self.send_json({"success": 0, "error": "missing " + ", ".join(missing)}, 400)
            return

        if path == "/getad.php":
            with open(DATA_FILE, "rb") as f:
                self.send(200, f.read())
            return
        if path == "/updatedownloadcount.php":
            kind, pkg = "downloads", form["packagename"]
        else:
            kind, pkg = "clicks", form["clickedpackagename"]
        with LOCK:
            COUNTS[kind][pkg] = COUNTS[kind].get(pkg, 0) + 1
        self.send_json({"success": 1})

    def do_GET(self):
        path = unquote(urlsplit(self.path).path)
        if path == "/counts":
            with LOCK:
                self.send_json(COUNTS)
            return
        full = os.path.realpath(os.path.join(DATA_DIR, path.lstrip("/")))
        if os.path.commonpath([full, DATA_DIR]) != DATA_DIR or not os.path.isfile(full):
            self.send(404, b"not found", "text/plain")
            return
        with open(full, "rb") as f:
            data = f.read()
        self.send(200, data, mimetypes.guess_type(full)[0] or "application/octet-stream")


def main():
    global DATA_FILE, DATA_DIR
    if len(sys.argv) != 3:
        sys.exit("usage: python3 ad_service.py PORT DATA.json")
    DATA_FILE = os.path.realpath(sys.argv[2])
    DATA_DIR = os.path.dirname(DATA_FILE)
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler)
    server.daemon_threads = True
    print("ad service on 127.0.0.1:%d" % server.server_address[1], flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == "__main__":
    main()
