# Stand-in for the content servers (zhushouapi.lorvaria.cn, api.zhubo-app.example, marketapi.example, picture hosts):
# an HTTP proxy target answering the content API from a JSON data file and serving other paths as files beside it.
import json
import mimetypes
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

DATA = json.load(open(sys.argv[1], encoding="utf-8"))
ROOT = os.path.dirname(os.path.abspath(sys.argv[1]))


def item(a):
	return {k: v for k, v in a.items() if k not in ("typeid", "body", "videos")}


def answer(q):
	m, a = q.get("m"), q.get("a")
	if (m, a) == ("Article", "lists"):
		page, size = int(q.get("page", 1)), int(q.get("pageSize", 20))
		found = [x for x in DATA["articles"] if str(x["typeid"]) == q.get("typeid") and q.get("keyword", "") in x["title"]]
		return {"next": page * size < len(found), "data": [item(x) for x in found[(page - 1) * size:page * size]]}
	if (m, a) == ("Article", "show"):
		for x in DATA["articles"]:
			if x["aid"] == q.get("aid"):
				return {"aid": x["aid"], "title": x["title"], "litpic": x["litpic"],
						"body": x.get("body", x["description"]), "videos": x.get("videos", [])}
		return None
	if (m, a) == ("User", "login"):
		for u in DATA["users"]:
			if u["username"] == q.get("username") and u["password"] == q.get("password"):
				return {"uid": u["uid"], "username": u["username"]}
		return {"error": "用户名或密码错误"}
	if (m, a) == ("Gift", "mylist"):
		return {"data": DATA["gifts"].get(q.get("uid"), [])}
	return None


class Handler(BaseHTTPRequestHandler):
	def do_GET(self):
		url = urlsplit(self.path)
		q = {k: v[0] for k, v in parse_qs(url.query).items()}
		if "m" in q:
			body, kind = answer(q), "application/json; charset=utf-8"
			body = body is not None and json.dumps(body, ensure_ascii=False).encode("utf-8")
		else:
			name = os.path.normpath(os.path.join(ROOT, unquote(url.path).lstrip("/")))
			body = name.startswith(ROOT + os.sep) and os.path.isfile(name) and open(name, "rb").read()
			kind = mimetypes.guess_type(name)[0] or "application/octet-stream"
		if not body:
			self.send_error(404)
			return
		self.send_response(200)
		self.send_header("Content-Type", kind)
		self.send_header("Content-Length", str(len(body)))
		self.end_headers()
		self.wfile.write(body)

	def log_message(self, *args):
		pass


server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[2])), Handler)
print("content stand-in on 127.0.0.1:%s" % sys.argv[2], flush=True)
server.serve_forever()
