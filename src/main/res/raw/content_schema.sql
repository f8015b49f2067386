CREATE TABLE IF NOT EXISTS local_map (code TEXT PRIMARY KEY, name TEXT, image BLOB, sort_num INTEGER);
CREATE TABLE IF NOT EXISTS floor_map (code TEXT PRIMARY KEY, name TEXT, image BLOB, sort_num INTEGER);
CREATE TABLE IF NOT EXISTS position (code TEXT PRIMARY KEY, local_map_id TEXT, x_coordinate INTEGER, y_coordinate INTEGER);
CREATE TABLE IF NOT EXISTS spot (code TEXT PRIMARY KEY, position_id TEXT);
CREATE TABLE IF NOT EXISTS exhibit (code TEXT PRIMARY KEY, name TEXT, spot_id TEXT, author_name TEXT, year TEXT, production TEXT, material_technique TEXT, description TEXT, audio TEXT, movie TEXT, display_flg INTEGER, sort_num INTEGER);
CREATE TABLE IF NOT EXISTS exhibit_image (exhibit_id TEXT, image BLOB, sort_num INTEGER);
CREATE TABLE IF NOT EXISTS category (code TEXT PRIMARY KEY, name TEXT, floor_map_id TEXT, x INTEGER, y INTEGER, width INTEGER, height INTEGER, sort_num INTEGER);
CREATE TABLE IF NOT EXISTS category_exhibit (category_id TEXT, exhibit_id TEXT, sort_num INTEGER);
