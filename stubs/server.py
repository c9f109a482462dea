#!/usr/bin/env python3
"""A plain stand-in for the family's server (the real one is not part of this project).

In memory, JSON over HTTP(S), only what the app and the parent panel call:
  POST /codes                 -> {"code"}: a new one-time enrollment code
  POST /enroll {code, name}   -> {"token"}; an unknown or used code -> 403 {"error"}
  POST /sync {token, lat, lon} -> the device's rules; an unknown token -> 401
  GET  /devices               -> every enrolled device with its last location and rules
  POST /devices/{id}          -> sets the rule fields given
Any other GET serves a file from stubs/files (the update host's version.json and APK).
CORS is open, so the panel can call it from any page.

HTTPS on 443 (certificate from stubs/stub.p12, made for api.example and downloads.example) and
plain HTTP on --port. Run as root for 443, or pass --https-port.
"""
import argparse, json, os, secrets, ssl, subprocess, tempfile, threading, time
from http.server import SimpleHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
RULES = ("locked", "message", "pin", "sites", "apps", "phones")
codes, devices, lock = set(), {}, threading.Lock()


class Handler(SimpleHTTPRequestHandler):
    def __init__(self, *a, **kw):
        super().__init__(*a, directory=os.path.join(HERE, "files"), **kw)

    def end_headers(self):
        self.send_header("Access-Control-Allow-Origin", "*")
        self.send_header("Access-Control-Allow-Headers", "Content-Type")
        self.send_header("Access-Control-Allow-Methods", "GET, POST, OPTIONS")
        super().end_headers()

    def send_json(self, status, obj):
        body = json.dumps(obj).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_OPTIONS(self):
        self.send_response(204)
        self.end_headers()

    def do_GET(self):
        if self.path.rstrip("/") == "/devices":
            with lock:
                return self.send_json(200, [public(d) for d in devices.values()])
        super().do_GET()

    def do_POST(self):
        try:
            req = json.loads(self.rfile.read(int(self.headers.get("Content-Length") or 0)) or b"{}")
        except ValueError:
            return self.send_json(400, {"error": "bad json"})
        with lock:
            if self.path == "/codes":
                code = "%06d" % secrets.randbelow(10 ** 6)
                codes.add(code)
                return self.send_json(200, {"code": code})
            if self.path == "/enroll":
                if req.get("code") not in codes:
                    return self.send_json(403, {"error": "Kod geçersiz ya da kullanılmış."})
                codes.discard(req["code"])
                token, dev_id = secrets.token_hex(16), secrets.token_hex(4)
                devices[token] = {"id": dev_id, "name": req.get("name") or "?", "lat": None, "lon": None,
                                  "seen": None, "locked": False, "message": "", "pin": "",
                                  "sites": [], "apps": [], "phones": []}
                return self.send_json(200, {"token": token})
            if self.path == "/sync":
                d = devices.get(req.get("token"))
                if d is None:
                    return self.send_json(401, {"error": "Bilinmeyen cihaz."})
                if req.get("lat") is not None and req.get("lon") is not None:
                    d["lat"], d["lon"] = req["lat"], req["lon"]
                d["seen"] = int(time.time() * 1000)
                return self.send_json(200, {k: d[k] for k in RULES})
            if self.path.startswith("/devices/"):
                d = next((d for d in devices.values() if d["id"] == self.path[len("/devices/"):]), None)
                if d is None:
                    return self.send_json(404, {"error": "Cihaz yok."})
                d.update({k: req[k] for k in RULES if k in req})
                return self.send_json(200, public(d))
        self.send_json(404, {"error": "not found"})


def public(d):
    return {k: v for k, v in d.items() if k != "token"}


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument("--port", type=int, default=8080, help="plain HTTP port")
    ap.add_argument("--https-port", type=int, default=443)
    args = ap.parse_args()
    pem = os.path.join(tempfile.mkdtemp(), "stub.pem")
    subprocess.run(["openssl", "pkcs12", "-in", os.path.join(HERE, "stub.p12"), "-passin", "pass:changeit",
                    "-nodes", "-out", pem], check=True, capture_output=True)
    tls = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    tls.load_cert_chain(pem)
    https = ThreadingHTTPServer(("127.0.0.1", args.https_port), Handler)
    https.socket = tls.wrap_socket(https.socket, server_side=True)
    threading.Thread(target=https.serve_forever, daemon=True).start()
    print(f"stand-in: https://127.0.0.1:{args.https_port} and http://127.0.0.1:{args.port}", flush=True)
    ThreadingHTTPServer(("127.0.0.1", args.port), Handler).serve_forever()


if __name__ == "__main__":
    main()
