"""Stand-in for the servers the app calls: the article API, the article pages,
the pictures and the apk CDN. Written for this project, for local runs and tests.

Usage: python3 stubs/server.py [--port 80] [--data stubs/data.json] [--apk-dir DIR]
Listens on 127.0.0.1. Articles live in memory, loaded from the data file.
"""
import argparse
import email.parser
import email.policy
import hashlib
import html
import json
import os
import threading
import time
import urllib.parse
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

LOCK = threading.Lock()
STORE = {"categories": [], "articles": []}
IMAGES = {}  # file name -> bytes
APK_DIR = None


def load(path):
    with open(path, encoding="utf-8") as f:
        data = json.load(f)
    STORE["categories"] = data.get("categories", [])
    STORE["articles"] = [dict(a, images=list(a.get("images") or [])) for a in data.get("articles", [])]


def parse_form(content_type, body):
    """Returns (fields: dict name -> str, files: dict name -> bytes)."""
    fields, files = {}, {}
    if content_type.lower().startswith("multipart/form-data"):
        head = b"Content-Type: " + content_type.encode("latin-1") + b"\r\nMIME-Version: 1.0\r\n\r\n"
        msg = email.parser.BytesParser(policy=email.policy.HTTP).parsebytes(head + body)
        for part in msg.iter_parts():
            name = part.get_param("name", header="content-disposition")
            if not name:
                continue
            payload = part.get_payload(decode=True) or b""
            if part.get_filename() is not None:
                files[name] = payload
            else:
                fields[name] = payload.decode(part.get_content_charset() or "utf-8")
    else:
        for name, value in urllib.parse.parse_qsl(body.decode("utf-8"), keep_blank_values=True):
            fields[name] = value
    return fields, files


def sign_ok(fields):
    pairs = sorted((k, v or "") for k, v in fields.items() if k not in ("sign", "product"))
    text = "&".join(f"{k}={v}" for k, v in pairs)
    return hashlib.md5(text.encode("utf-8")).hexdigest() == fields.get("sign", "")


def err(msg, code=1):
    return {"errno": code, "errmsg": msg}


def find(article_id):
    return next((a for a in STORE["articles"] if a["id"] == article_id), None)


def save_images(article_id, files):
    names = []
    for i in range(len(files)):
        data = files.get(f"upload{i}")
        if data is None:
            break
        name = f"{article_id}_{i}.jpg"
        IMAGES[name] = data
        names.append(name)
    return names


def op_cate(f, host):
    return {"errno": 0, "data": STORE["categories"]}


def op_list(f, host):
    source = f.get("source", "")
    if source not in ("article", "contribute"):
        return err("source 参数错误")
    try:
        start, cnt = int(f.get("start") or 0), int(f.get("cnt") or 20)
    except ValueError:
        return err("分页参数错误")
    mine = [a for a in STORE["articles"] if a["user_id"] == f.get("user_id") and a["status"] == source]
    mine.sort(key=lambda a: (a["pub_time"], int(a["id"]) if a["id"].isdigit() else 0), reverse=True)
    return {"errno": 0, "data": [{"id": a["id"], "title": a["title"], "pub_time": a["pub_time"],
                                  "url": f"http://{host}/article/{a['id']}"}
                                 for a in mine[max(start, 0):max(start, 0) + max(cnt, 0)]]}


def op_info(f, host):
    a = find(f.get("article_id", ""))
    if a is None:
        return err("文章不存在")
    return {"errno": 0, "data": {k: a[k] for k in ("id", "title", "content", "subchannel_id", "grandchannel_id")}
            | {"img_url": [f"http://{host}/img/{n}" for n in a["images"]]}}


def op_add(f, files, host):
    if not f.get("user_id") or not f.get("article_title"):
        return err("缺少用户或标题")
    new_id = str(max([int(a["id"]) for a in STORE["articles"] if a["id"].isdigit()] + [0]) + 1)
    STORE["articles"].append({
        "id": new_id, "user_id": f["user_id"], "user_name": f.get("user_name", ""),
        "title": f["article_title"], "content": f.get("article_content", ""),
        "subchannel_id": f.get("article_sub_channel", ""), "grandchannel_id": f.get("article_grand_channel", ""),
        "status": "contribute", "pub_time": time.strftime("%Y-%m-%d %H:%M:%S"),
        "images": save_images(new_id, files)})
    return {"errno": 0, "errmsg": ""}


def op_update(f, files, host):
    a = find(f.get("article_id", ""))
    if a is None:
        return err("文章不存在")
    if a["user_id"] != f.get("user_id") or a["status"] != "contribute":
        return err("无权修改该文章")
    for name in a["images"]:
        IMAGES.pop(name, None)
    a.update(title=f.get("article_title", a["title"]), content=f.get("article_content", a["content"]),
             subchannel_id=f.get("article_sub_channel", a["subchannel_id"]),
             grandchannel_id=f.get("article_grand_channel", a["grandchannel_id"]),
             images=save_images(a["id"], files))
    return {"errno": 0, "errmsg": ""}


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def log_message(self, *args):
        pass

    def send(self, code, body, ctype):
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def send_json(self, obj):
        self.send(200, json.dumps(obj, ensure_ascii=False).encode("utf-8"), "application/json; charset=utf-8")

    def not_found(self):
        self.send(404, b"not found", "text/plain; charset=utf-8")

    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        if urllib.parse.urlsplit(self.path).path != "/api/article/":
            return self.not_found()
        host = self.headers.get("Host") or "127.0.0.1:%d" % self.server.server_address[1]
        try:
            fields, files = parse_form(self.headers.get("Content-Type", ""), body)
        except Exception as e:  # malformed body
            return self.send_json(err(f"请求格式错误: {e}"))
        if not sign_ok(fields):
            return self.send_json(err("签名错误"))
        op = fields.get("op", "")
        with LOCK:
            if op in ("cate", "list", "info"):
                result = globals()["op_" + op](fields, host)
            elif op in ("add", "update"):
                result = globals()["op_" + op](fields, files, host)
            else:
                result = err("未知操作")
        self.send_json(result)

    def do_GET(self):
        url = urllib.parse.urlsplit(self.path)
        path = urllib.parse.unquote(url.path)
        if path.startswith("/img/"):
            data = IMAGES.get(path[len("/img/"):])
            return self.send(200, data, "image/jpeg") if data is not None else self.not_found()
        if path.startswith("/article/"):
            with LOCK:
                a = find(path[len("/article/"):])
            if a is None:
                return self.not_found()
            title, content = html.escape(a["title"]), html.escape(a["content"]).replace("\n", "<br>\n")
            page = (f"<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>{title}</title></head>\n"
                    f"<body><h1>{title}</h1>\n<p>{a['pub_time']}</p>\n<div>{content}</div></body></html>\n")
            return self.send(200, page.encode("utf-8"), "text/html; charset=utf-8")
        if path == "/redirect/down":
            pname = urllib.parse.parse_qs(url.query).get("pname", [""])[0]
            if not APK_DIR or not pname or "/" in pname or pname.startswith("."):
                return self.not_found()
            apk = os.path.join(APK_DIR, pname + ".apk")
            if not os.path.isfile(apk):
                return self.not_found()
            with open(apk, "rb") as fh:
                return self.send(200, fh.read(), "application/vnd.android.package-archive")
        self.not_found()


def main():
    global APK_DIR
    here = os.path.dirname(os.path.abspath(__file__))
    p = argparse.ArgumentParser(description="Stand-in article server")
    p.add_argument("--port", type=int, default=80)
    p.add_argument("--data", default=os.path.join(here, "data.json"))
    p.add_argument("--apk-dir", default=None)
    args = p.parse_args()
    APK_DIR = args.apk_dir
    load(args.data)
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print(f"listening on 127.0.0.1:{args.port}", flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
