CREATE TABLE item (
    id      BIGINT PRIMARY KEY,
    name    VARCHAR(64),
    enabled INT
);
