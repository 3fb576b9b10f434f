#!/usr/bin/env python3
"""Stand-in for the app's web service under /fcflgw/ (the lawyer Q&A server, which can't be had).

Advisories, replies and the one admin account live in memory; the store starts empty.
Usage: server.py PORT ADMIN_ID ADMIN_PWD   (PORT 0 picks a free port; the port in use is printed)
"""
import json
import sys
import threading
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

PAGE_SIZE = 10
KEYS = ('address', 'advisory_id', 'content', 'create_time', 'device_id', 'is_reply', 'phone', 'pub_name', 'title')

advisories = {}  # advisory_id -> advisory dict with its "replys"
lock = threading.Lock()
admin = ('', '')


def now_ms():
    return int(time.time() * 1000)


def page(items, page_no, sort_type):
    if sort_type == 1:  # by state: unanswered, new follow-up, answered; newest first in each
        items.sort(key=lambda a: (a['is_reply'], -a['create_time'], -a['advisory_id']))
    else:
        items.sort(key=lambda a: (-a['create_time'], -a['advisory_id']))
    start = (max(page_no, 1) - 1) * PAGE_SIZE
    return [{k: a[k] for k in KEYS} for a in items[start:start + PAGE_SIZE]]


class Handler(BaseHTTPRequestHandler):

    def answer(self, status, body):
        data = json.dumps(body, ensure_ascii=False).encode('utf-8')
        self.send_response(status)
        self.send_header('Content-Type', 'application/json; charset=utf-8')
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def route(self):
        url = urlparse(self.path)
        if not url.path.startswith('/fcflgw/'):
            return None, {}
        return url.path[len('/fcflgw/'):], {k: v[0] for k, v in parse_qs(url.query).items()}

    def do_GET(self):
        name, q = self.route()
        try:
            page_no, sort_type = int(q.get('pageNo', 1)), int(q.get('sortType', 0))
            with lock:
                if name == 'QueryAllAdvisorysServlet':
                    return self.answer(200, page(list(advisories.values()), page_no, sort_type))
                if name == 'SearchAdvisoryServlet':
                    word = q.get('keyWord', '')
                    found = [a for a in advisories.values() if word in a['title'] or word in a['content']]
                    return self.answer(200, page(found, page_no, sort_type))
                if name == 'QueryAdvisoryDetailInfoServlet':
                    advisory = advisories.get(int(q.get('advisoryId', 0)))
                    if advisory is None:
                        return self.answer(404, {'error': 'no such advisory'})
                    return self.answer(200, advisory)
        except ValueError:
            return self.answer(400, {'error': 'bad parameter'})
        self.answer(404, {'error': 'unknown servlet'})

    def do_POST(self):
        name, _ = self.route()
        try:
            body = json.loads(self.rfile.read(int(self.headers.get('Content-Length', 0))).decode('utf-8'))
            with lock:
                if name == 'AddAdvisoryServlet':
                    return self.add_advisory(body)
                if name == 'AddReplyServlet':
                    return self.add_reply(body)
                if name == 'EmployeeLoginServlet':
                    ok = (str(body.get('employee_id')), str(body.get('pwd'))) == admin
                    return self.answer(200, {'result': 'ok'}) if ok else self.answer(401, {'error': 'wrong account'})
        except (ValueError, KeyError, TypeError, AttributeError):
            return self.answer(400, {'error': 'bad request'})
        self.answer(404, {'error': 'unknown servlet'})

    def add_advisory(self, body):
        advisory_id = max(advisories, default=0) + 1
        created = int(time.mktime(time.strptime(body['create_time'], '%Y-%m-%d %H:%M:%S')) * 1000)
        advisory = {k: str(body.get(k, '')) for k in ('address', 'content', 'device_id', 'phone', 'pub_name', 'title')}
        advisory.update(advisory_id=advisory_id, create_time=created, is_reply=0, replys=[])
        advisories[advisory_id] = advisory
        self.answer(200, {'advisory_id': advisory_id})

    def add_reply(self, body):
        advisory = advisories.get(int(body['advisory_id']))
        reply_type = int(body['reply_type'])
        if advisory is None or reply_type not in (0, 1):
            return self.answer(404, {'error': 'no such advisory'})
        reply_id = sum(len(a['replys']) for a in advisories.values()) + 1
        advisory['replys'].append({'reply_id': reply_id, 'advisory_id': advisory['advisory_id'],
                                   'content': str(body['content']), 'reply_type': reply_type,
                                   'create_time': now_ms()})
        # the lawyer's reply answers the advisory; the asker's follow-up reopens it
        advisory['is_reply'] = 2 if reply_type == 0 else 1
        self.answer(200, {'reply_id': reply_id})

    def log_message(self, fmt, *args):
        pass


def main():
    global admin
    port, admin = int(sys.argv[1]), (sys.argv[2], sys.argv[3])
    server = ThreadingHTTPServer(('127.0.0.1', port), Handler)
    print('listening on %d' % server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == '__main__':
    main()
