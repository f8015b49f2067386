#!/usr/bin/env python3
"""Stand-in for the museum's content server: builds a SQLite database from the SQL files given
and serves it as /content.db on loopback. Prints the port it listens on, then serves until stopped.

    python3 stubs/content_server.py PORT FILE.sql [FILE.sql ...]    (PORT 0: any free port)
"""
import http.server
import os
import sqlite3
import sys
import tempfile


def build(files):
    fd, path = tempfile.mkstemp(suffix='.db')
    os.close(fd)
    try:
        db = sqlite3.connect(path)
        for name in files:
            with open(name, encoding='utf-8') as f:
                db.executescript(f.read())
        db.commit()
        db.close()
        with open(path, 'rb') as f:
            return f.read()
    finally:
        os.remove(path)


class Handler(http.server.BaseHTTPRequestHandler):
    def do_GET(self):
        if self.path != '/content.db':
            self.send_error(404)
            return
        self.send_response(200)
        self.send_header('Content-Type', 'application/octet-stream')
        self.send_header('Content-Length', str(len(self.server.content)))
        self.send_header('Last-Modified', self.date_time_string(self.server.built))
        self.end_headers()
        self.wfile.write(self.server.content)


def main():
    server = http.server.ThreadingHTTPServer(('127.0.0.1', int(sys.argv[1])), Handler)
    server.content = build(sys.argv[2:])
    server.built = int(os.path.getmtime(sys.argv[-1]))
    print(server.server_port, flush=True)
    server.serve_forever()


if __name__ == '__main__':
    main()
